// Stand-in for the AFreeChart chart renderer (org.afree.*, served by no registry): only the members the app calls,
// drawn plainly: no tick labels or text layout.
package org.afree.chart;

import org.afree.chart.plot.CategoryPlot;
import org.afree.chart.plot.PiePlot;
import org.afree.chart.plot.PlotOrientation;
import org.afree.chart.plot.XYPlot;
import org.afree.data.category.CategoryDataset;
import org.afree.data.general.PieDataset;
import org.afree.data.xy.XYSeriesCollection;

public final class ChartFactory {
    public static AFreeChart createXYLineChart(String title, String xLabel, String yLabel, XYSeriesCollection dataset,
            PlotOrientation orientation, boolean legend, boolean tooltips, boolean urls) {
        return new AFreeChart(title, new XYPlot(dataset, xLabel, yLabel));
    }

    public static AFreeChart createPieChart(String title, PieDataset dataset, boolean legend, boolean tooltips,
            boolean urls) {
        return new AFreeChart(title, new PiePlot(dataset));
    }

    public static AFreeChart createBarChart(String title, String xLabel, String yLabel, CategoryDataset dataset,
            PlotOrientation orientation, boolean legend, boolean tooltips, boolean urls) {
        return new AFreeChart(title, new CategoryPlot(dataset, xLabel, yLabel));
    }
}
