// Stand-in for the AFreeChart chart renderer (org.afree.*, served by no registry): only the members the app calls.
package org.afree.chart.axis;

public abstract class TickUnit {
    public final double size;

    protected TickUnit(double size) {
        this.size = size;
    }
}
