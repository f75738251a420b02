// Stand-in for the AFreeChart chart renderer (org.afree.*, served by no registry): only the members the app calls.
package org.afree.chart.axis;

public class NumberTickUnit extends TickUnit {
    public NumberTickUnit(double size) {
        super(size);
    }
}
