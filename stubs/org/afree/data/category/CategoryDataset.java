// Stand-in for the AFreeChart chart renderer (org.afree.*, served by no registry): only the members the app calls.
package org.afree.data.category;

import java.util.Map;

public interface CategoryDataset {
    /** Column key to value, for the one row the app uses. */
    Map<Comparable<?>, Double> getValues();
}
