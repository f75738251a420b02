// Stand-in for the AFreeChart chart renderer (org.afree.*, served by no registry): only the members the app calls.
package org.afree.chart.title;

import org.afree.graphics.SolidColor;
import org.afree.graphics.geom.Font;

public class TextTitle {
    public final String text;
    public SolidColor paint = new SolidColor(0xFF000000);
    public Font font;

    public TextTitle(String text) {
        this.text = text;
    }

    public void setPaintType(SolidColor paint) {
        this.paint = paint;
    }

    public void setFont(Font font) {
        this.font = font;
    }
}
