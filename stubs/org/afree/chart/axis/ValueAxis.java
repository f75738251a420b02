// Stand-in for the AFreeChart chart renderer (org.afree.*, served by no registry): only the members the app calls.
package org.afree.chart.axis;

public abstract class ValueAxis extends Axis {
    public double lower = 0, upper = 1;
    public boolean autoRange = true;
    public TickUnits standardTickUnits;

    protected ValueAxis(String label) {
        super(label);
    }

    public void setRange(double lower, double upper) {
        this.lower = lower;
        this.upper = upper;
        autoRange = false;
    }

    public void setAutoRange(boolean auto) {
        autoRange = auto;
    }

    public void setStandardTickUnits(TickUnits units) {
        standardTickUnits = units;
    }
}
