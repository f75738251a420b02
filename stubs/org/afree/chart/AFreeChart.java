// Stand-in for the AFreeChart chart renderer (org.afree.*, served by no registry): only the members the app calls,
// drawn plainly: no tick labels or text layout.
package org.afree.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.afree.chart.plot.CategoryPlot;
import org.afree.chart.plot.Plot;
import org.afree.chart.title.TextTitle;
import org.afree.graphics.SolidColor;
import org.afree.ui.RectangleInsets;

public class AFreeChart {
    private final Plot mPlot;
    private final TextTitle mTitle;
    public SolidColor backgroundPaint = new SolidColor(0xFFFFFFFF);
    public SolidColor borderPaint;
    public float borderStroke = 1f;
    public RectangleInsets padding = new RectangleInsets(4, 4, 4, 4);

    public AFreeChart(String title, Plot plot) {
        mTitle = new TextTitle(title);
        mPlot = plot;
    }

    public Plot getPlot() {
        return mPlot;
    }

    public CategoryPlot getCategoryPlot() {
        return (CategoryPlot) mPlot;
    }

    public TextTitle getTitle() {
        return mTitle;
    }

    public void setBackgroundPaintType(SolidColor paint) {
        backgroundPaint = paint;
    }

    public void setBorderPaintType(SolidColor paint) {
        borderPaint = paint;
    }

    public void setBorderStroke(float stroke) {
        borderStroke = stroke;
    }

    public void setPadding(RectangleInsets insets) {
        padding = insets;
    }

    /** Background, the title in one line, the plot below it, then the border. */
    public void draw(Canvas canvas, RectF area) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(backgroundPaint.getColor());
        canvas.drawRect(area, p);
        RectF inner = new RectF((float) (area.left + padding.left), (float) (area.top + padding.top),
                (float) (area.right - padding.right), (float) (area.bottom - padding.bottom));
        // Without a title the plot also gets the top strip; with one, the plot's top moves down by
        // one line height (descent minus ascent at the chosen size).
        if (mTitle.text != null && mTitle.text.length() > 0) {
            p.setColor(mTitle.paint.getColor());
            p.setTextSize(mTitle.font != null ? mTitle.font.size : 16);
            p.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mTitle.text, inner.centerX(), inner.top - p.ascent(), p);
            inner.top += p.descent() - p.ascent();
        }
        // No legend or other subtitle takes room here, so the whole space under the title goes to
        // the plot.
        mPlot.draw(canvas, inner);
        if (borderPaint != null) {
            p.setColor(borderPaint.getColor());
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(borderStroke);
            canvas.drawRect(area, p);
        }
    }
}
