// Stand-in for the AFreeChart chart renderer (org.afree.*, served by no registry): only the members the app calls,
// drawn plainly: no tick labels or text layout.
package org.afree.chart.plot;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.afree.data.general.PieDataset;
import org.afree.graphics.SolidColor;
import org.afree.graphics.geom.Font;

import java.util.HashMap;
import java.util.Map;

public class PiePlot extends Plot {
    public final PieDataset dataset;
    public final Map<Comparable<?>, SolidColor> sectionPaints = new HashMap<Comparable<?>, SolidColor>();
    public Font labelFont;
    public boolean circular;
    public double labelGap;

    public PiePlot(PieDataset dataset) {
        this.dataset = dataset;
    }

    public void setSectionPaintType(Comparable<?> key, SolidColor paint) {
        sectionPaints.put(key, paint);
    }

    public void setLabelFont(Font font) {
        labelFont = font;
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
    }

    public void setLabelGap(double gap) {
        labelGap = gap;
    }

    /**
     * Label font, circular and label gap are stored but never drawn; unset sections get one fixed
     * grey, and a zero total draws nothing, not the no-data message.
     */
    @Override
    protected void drawData(Canvas canvas, RectF area) {
        double total = 0;
        for (double v : dataset.getValues().values()) total += v;
        if (total <= 0) return;
        float r = Math.min(area.width(), area.height()) * 0.4f;
        RectF oval = new RectF(area.centerX() - r, area.centerY() - r, area.centerX() + r, area.centerY() + r);
        float start = -90;
        for (Map.Entry<Comparable<?>, Double> e : dataset.getValues().entrySet()) {
            float sweep = (float) (e.getValue() / total * 360);
            SolidColor color = sectionPaints.get(e.getKey());
            canvas.drawArc(oval, start, sweep, true,
                    paint(color != null ? color : new SolidColor(0xFFC0C0C0), Paint.Style.FILL, 0));
            start += sweep;
        }
    }
}
