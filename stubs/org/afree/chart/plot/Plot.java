// Stand-in for the AFreeChart chart renderer (org.afree.*, served by no registry): only the members the app calls,
// drawn plainly: no tick labels or text layout.
package org.afree.chart.plot;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.afree.graphics.SolidColor;

public abstract class Plot {
    public SolidColor backgroundPaint;
    public String noDataMessage;

    public void setBackgroundPaintType(SolidColor paint) {
        backgroundPaint = paint;
    }

    public void setNoDataMessage(String message) {
        noDataMessage = message;
    }

    /** Fills the background, then draws the data into area. */
    public void draw(Canvas canvas, RectF area) {
        if (backgroundPaint != null) {
            canvas.drawRect(area, paint(backgroundPaint, Paint.Style.FILL, 0));
        }
        drawData(canvas, area);
    }

    protected abstract void drawData(Canvas canvas, RectF area);

    protected static Paint paint(SolidColor color, Paint.Style style, float width) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color.getColor());
        p.setStyle(style);
        p.setStrokeWidth(width);
        return p;
    }

    /** Where value v of the range lower..upper falls between from and to. */
    protected static float scale(double v, double lower, double upper, float from, float to) {
        return (float) (from + (v - lower) / (upper - lower) * (to - from));
    }
}
