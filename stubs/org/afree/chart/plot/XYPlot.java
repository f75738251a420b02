// Stand-in for the AFreeChart chart renderer (org.afree.*, served by no registry): only the members the app calls,
// drawn plainly: no tick labels or text layout.
package org.afree.chart.plot;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import org.afree.chart.annotations.XYTextAnnotation;
import org.afree.chart.axis.NumberAxis;
import org.afree.chart.axis.ValueAxis;
import org.afree.chart.renderer.xy.XYItemRenderer;
import org.afree.data.xy.XYSeries;
import org.afree.data.xy.XYSeriesCollection;
import org.afree.graphics.SolidColor;
import org.afree.ui.Layer;

import java.util.ArrayList;
import java.util.List;

public class XYPlot extends Plot {
    private static final int[] DEFAULT_COLORS = {0xFFFF5555, 0xFF5555FF, 0xFF55FF55, 0xFFFFFF55};
    public final XYSeriesCollection dataset;
    public final ValueAxis domainAxis, rangeAxis;
    public final XYItemRenderer renderer = new XYItemRenderer();
    public final List<Marker> domainMarkers = new ArrayList<Marker>();
    public final List<Marker> rangeMarkers = new ArrayList<Marker>();
    public final List<XYTextAnnotation> annotations = new ArrayList<XYTextAnnotation>();
    public SolidColor domainGridlinePaint, rangeGridlinePaint;

    public XYPlot(XYSeriesCollection dataset, String xLabel, String yLabel) {
        this.dataset = dataset;
        domainAxis = new NumberAxis(xLabel);
        rangeAxis = new NumberAxis(yLabel);
    }

    public ValueAxis getDomainAxis() {
        return domainAxis;
    }

    public ValueAxis getRangeAxis() {
        return rangeAxis;
    }

    public XYItemRenderer getRenderer() {
        return renderer;
    }

    public void setDomainGridlinePaintType(SolidColor paint) {
        domainGridlinePaint = paint;
    }

    public void setRangeGridlinePaintType(SolidColor paint) {
        rangeGridlinePaint = paint;
    }

    /**
     * The layer argument is ignored; domain markers are always drawn before the series lines, so
     * they lie beneath them.
     */
    public void addDomainMarker(Marker marker, Layer layer) {
        domainMarkers.add(marker);
    }

    public boolean removeDomainMarker(Marker marker) {
        return domainMarkers.remove(marker);
    }

    public void addRangeMarker(Marker marker) {
        rangeMarkers.add(marker);
    }

    public void addAnnotation(XYTextAnnotation annotation) {
        annotations.add(annotation);
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        // Both axes use their stored range (0 to 1 by default) even with auto range on, rather
        // than fitting the data; gridline paints and annotations are kept but never drawn.
        ValueAxis x = domainAxis, y = rangeAxis;
        for (Marker m : domainMarkers) {
            float px = scale(((ValueMarker) m).getValue(), x.lower, x.upper, area.left, area.right);
            canvas.drawLine(px, area.top, px, area.bottom, paint(m.paint, Paint.Style.STROKE, m.stroke));
        }
        for (Marker m : rangeMarkers) {
            float py = scale(((ValueMarker) m).getValue(), y.lower, y.upper, area.bottom, area.top);
            canvas.drawLine(area.left, py, area.right, py, paint(m.paint, Paint.Style.STROKE, m.stroke));
        }
        canvas.save();
        canvas.clipRect(area);
        for (int i = 0; i < dataset.getSeriesCount(); i++) {
            XYSeries series = dataset.getSeries(i);
            SolidColor color = renderer.seriesPaint.get(i);
            Float stroke = renderer.seriesStroke.get(i);
            Paint p = paint(color != null ? color : new SolidColor(DEFAULT_COLORS[i % DEFAULT_COLORS.length]),
                    Paint.Style.STROKE, stroke != null ? stroke : 1f);
            Path path = new Path();
            for (int j = 0; j < series.getItemCount(); j++) {
                double[] item = series.items.get(j);
                float px = scale(item[0], x.lower, x.upper, area.left, area.right);
                float py = scale(item[1], y.lower, y.upper, area.bottom, area.top);
                if (j == 0) path.moveTo(px, py); else path.lineTo(px, py);
            }
            canvas.drawPath(path, p);
        }
        canvas.restore();
    }
}
