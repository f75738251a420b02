// Stand-in for the AFreeChart chart renderer (org.afree.*, served by no registry): only the members the app calls.
package org.afree.chart.axis;

public class CategoryAxis extends Axis {
    public CategoryAxis(String label) {
        super(label);
    }
}
