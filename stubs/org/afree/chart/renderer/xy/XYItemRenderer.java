// Stand-in for the AFreeChart chart renderer (org.afree.*, served by no registry): only the members the app calls.
package org.afree.chart.renderer.xy;

import org.afree.graphics.SolidColor;

import java.util.HashMap;
import java.util.Map;

public class XYItemRenderer {
    public final Map<Integer, SolidColor> seriesPaint = new HashMap<Integer, SolidColor>();
    public final Map<Integer, Float> seriesStroke = new HashMap<Integer, Float>();

    public void setSeriesStroke(int series, float stroke) {
        seriesStroke.put(series, stroke);
    }

    public void setSeriesPaintType(int series, SolidColor paint) {
        seriesPaint.put(series, paint);
    }
}
