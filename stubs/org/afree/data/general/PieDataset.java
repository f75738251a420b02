// Stand-in for the AFreeChart chart renderer (org.afree.*, served by no registry): only the members the app calls.
package org.afree.data.general;

import java.util.Map;

public interface PieDataset {
    Map<Comparable<?>, Double> getValues();
}
