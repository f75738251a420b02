// Stand-in for the AFreeChart chart renderer (org.afree.*, served by no registry): only the members the app calls.
package org.afree.data.xy;

import java.util.ArrayList;
import java.util.List;

/** Series in the order added; the same series may stand more than once. */
public class XYSeriesCollection {
    private final List<XYSeries> mSeries = new ArrayList<XYSeries>();

    public void addSeries(XYSeries series) {
        mSeries.add(series);
    }

    public void removeSeries(XYSeries series) {
        mSeries.remove(series);
    }

    public void removeAllSeries() {
        mSeries.clear();
    }

    public int getSeriesCount() {
        return mSeries.size();
    }

    public XYSeries getSeries(int index) {
        return mSeries.get(index);
    }
}
