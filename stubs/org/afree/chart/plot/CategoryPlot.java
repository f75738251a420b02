// Stand-in for the AFreeChart chart renderer (org.afree.*, served by no registry): only the members the app calls,
// drawn plainly: no tick labels or text layout.
package org.afree.chart.plot;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.afree.chart.axis.CategoryAxis;
import org.afree.chart.axis.NumberAxis;
import org.afree.chart.axis.ValueAxis;
import org.afree.data.category.CategoryDataset;
import org.afree.graphics.SolidColor;

public class CategoryPlot extends Plot {
    public final CategoryDataset dataset;
    public final CategoryAxis domainAxis;
    public final ValueAxis rangeAxis;

    public CategoryPlot(CategoryDataset dataset, String xLabel, String yLabel) {
        this.dataset = dataset;
        domainAxis = new CategoryAxis(xLabel);
        rangeAxis = new NumberAxis(yLabel);
    }

    public CategoryAxis getDomainAxis() {
        return domainAxis;
    }

    public ValueAxis getRangeAxis() {
        return rangeAxis;
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        int n = dataset.getValues().size();
        if (n == 0) return;
        double lower = rangeAxis.lower, upper = rangeAxis.upper;
        // Auto range here means 0 up to the largest value, but never below the axis's current
        // upper (1 by default), not a range fitted to the data with margins.
        if (rangeAxis.autoRange) {
            lower = 0;
            for (double v : dataset.getValues().values()) upper = Math.max(upper, v);
        }
        float slot = area.width() / n, i = 0;
        // Every bar gets this one fixed colour; no renderer or series paint is consulted.
        Paint p = paint(new SolidColor(0xFFFF5555), Paint.Style.FILL, 0);
        for (double v : dataset.getValues().values()) {
            float left = area.left + slot * (i++ + 0.2f);
            canvas.drawRect(left, scale(v, lower, upper, area.bottom, area.top), left + slot * 0.6f, area.bottom, p);
        }
    }
}
