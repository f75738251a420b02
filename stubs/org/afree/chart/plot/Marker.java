// Stand-in for the AFreeChart chart renderer (org.afree.*, served by no registry): only the members the app calls.
package org.afree.chart.plot;

import org.afree.graphics.SolidColor;
import org.afree.ui.LengthAdjustmentType;

public abstract class Marker {
    public SolidColor paint = new SolidColor(0xFF808080);
    public float stroke = 1f;

    public void setLabelOffsetType(LengthAdjustmentType type) {
    }

    public void setPaintType(SolidColor paint) {
        this.paint = paint;
    }

    public void setStroke(float stroke) {
        this.stroke = stroke;
    }
}
