// Stand-in for the AFreeChart chart renderer (org.afree.*, served by no registry): only the members the app calls.
package org.afree.data.category;

import java.util.LinkedHashMap;
import java.util.Map;

public class DefaultCategoryDataset implements CategoryDataset {
    private final Map<Comparable<?>, Double> mValues = new LinkedHashMap<Comparable<?>, Double>();

    public void addValue(double value, Comparable<?> rowKey, Comparable<?> columnKey) {
        mValues.put(columnKey, value);
    }

    public Map<Comparable<?>, Double> getValues() {
        return mValues;
    }
}
