// Stand-in for the AFreeChart chart renderer (org.afree.*, served by no registry): only the members the app calls.
package org.afree.chart.plot;

public class ValueMarker extends Marker {
    private final double mValue;

    public ValueMarker(double value) {
        mValue = value;
    }

    public double getValue() {
        return mValue;
    }
}
