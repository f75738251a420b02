// Stand-in for the AFreeChart chart renderer (org.afree.*, served by no registry): only the members the app calls.
package org.afree.chart.annotations;

import org.afree.ui.TextAnchor;

public class XYTextAnnotation {
    public final String text;
    public final double x, y;
    public double rotationAngle;

    public XYTextAnnotation(String text, double x, double y) {
        this.text = text;
        this.x = x;
        this.y = y;
    }

    public void setRotationAnchor(TextAnchor anchor) {
    }

    public void setTextAnchor(TextAnchor anchor) {
    }

    public void setRotationAngle(double angle) {
        rotationAngle = angle;
    }
}
