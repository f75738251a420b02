// Stand-in for the AFreeChart chart renderer (org.afree.*, served by no registry): only the members the app calls.
package org.afree.chart.axis;

public class NumberAxis extends ValueAxis {
    public NumberAxis(String label) {
        super(label);
    }
}
