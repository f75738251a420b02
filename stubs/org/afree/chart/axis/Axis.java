// Stand-in for the AFreeChart chart renderer (org.afree.*, served by no registry): only the members the app calls.
package org.afree.chart.axis;

import org.afree.graphics.SolidColor;
import org.afree.graphics.geom.Font;

public abstract class Axis {
    public final String label;
    public Font labelFont, tickLabelFont;
    public SolidColor labelPaint, tickLabelPaint;

    protected Axis(String label) {
        this.label = label;
    }

    public void setLabelFont(Font font) {
        labelFont = font;
    }

    public void setLabelPaintType(SolidColor paint) {
        labelPaint = paint;
    }

    public void setTickLabelFont(Font font) {
        tickLabelFont = font;
    }

    public void setTickLabelPaintType(SolidColor paint) {
        tickLabelPaint = paint;
    }
}
