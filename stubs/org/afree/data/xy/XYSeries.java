// Stand-in for the AFreeChart chart renderer (org.afree.*, served by no registry): only the members the app calls.
package org.afree.data.xy;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
    public final Comparable<?> key;
    public final List<double[]> items = new ArrayList<double[]>();

    public XYSeries(Comparable<?> key) {
        this.key = key;
    }

    public void add(double x, double y) {
        items.add(new double[] {x, y});
    }

    public int getItemCount() {
        return items.size();
    }
}
