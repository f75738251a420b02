// Stand-in for the AFreeChart chart renderer (org.afree.*, served by no registry): only the members the app calls.
package org.afree.data.general;

import java.util.LinkedHashMap;
import java.util.Map;

public class DefaultPieDataset implements PieDataset {
    private final Map<Comparable<?>, Double> mValues = new LinkedHashMap<Comparable<?>, Double>();

    public void setValue(Comparable<?> key, double value) {
        mValues.put(key, value);
    }

    public Map<Comparable<?>, Double> getValues() {
        return mValues;
    }
}
