/*
 * Builds AFreeChart charts and attaches each to a chartView that is looked up by id in mRootView,
 * so mRootView must be set before any builder runs. Each builder returns the dataset the chart
 * draws from. The line and pie builders return it empty for the caller to fill, while the bar
 * builder fills it from text rows first. Every builder replaces mChartView, so refresh redraws
 * only the chart built last.
 */
package jp.elvera.smartshot.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;

import jp.elvera.smartshot.view.chartView;

import org.afree.chart.AFreeChart;
import org.afree.chart.ChartFactory;
import org.afree.chart.annotations.XYTextAnnotation;
import org.afree.chart.axis.CategoryAxis;
import org.afree.chart.axis.NumberAxis;
import org.afree.chart.axis.NumberTickUnit;
import org.afree.chart.axis.TickUnit;
import org.afree.chart.axis.TickUnits;
import org.afree.chart.axis.ValueAxis;
import org.afree.chart.plot.CategoryPlot;
import org.afree.chart.plot.Marker;
import org.afree.chart.plot.PiePlot;
import org.afree.chart.plot.PlotOrientation;
import org.afree.chart.plot.ValueMarker;
import org.afree.chart.plot.XYPlot;
import org.afree.chart.renderer.xy.XYItemRenderer;
import org.afree.chart.title.TextTitle;
import org.afree.data.category.CategoryDataset;
import org.afree.data.category.DefaultCategoryDataset;
import org.afree.data.general.DefaultPieDataset;
import org.afree.data.general.PieDataset;
import org.afree.data.xy.XYSeriesCollection;
import org.afree.graphics.SolidColor;
import org.afree.graphics.geom.Font;
import org.afree.ui.Layer;
import org.afree.ui.LengthAdjustmentType;
import org.afree.ui.TextAnchor;

public class SmartShotGraphFragment extends Fragment {
	protected View mRootView;
	
	/**
	 * Series paints for the line chart; gNo picks which two of them series 0 and 1 get.
	 */
	private static int X_COLOR = Color.RED;
	private static int Y_COLOR = Color.GREEN;
	private static int Z_COLOR = Color.rgb(0xFF, 0x80, 0x00);

	protected chartView mChartView;

	/**
	 * The chart keeps this same dataset object, so XYSeries the caller adds to it are what get
	 * drawn, and their order decides colour. With gNo 1, series 0 is red and series 1 green; with
	 * gNo 2 they are green and orange; with any other gNo only series 0 is styled, in red.
	 */
	public XYSeriesCollection cleateGraph(float ylower, float yupper, int id, int t_id, int xt_id, int yt_id, int gNo, float hitPos) {
		XYSeriesCollection dataset = new XYSeriesCollection();
		AFreeChart chart = ChartFactory.createXYLineChart("",
				getString(xt_id), getString(yt_id),
				dataset, PlotOrientation.VERTICAL, false, false, false);

		chart.setBackgroundPaintType(new SolidColor(Color.rgb(27, 89, 165)));
		chart.setBorderPaintType(new SolidColor(Color.BLACK));

		Font font = new Font(Typeface.SANS_SERIF, Typeface.BOLD, 20);

		XYPlot Plot = (XYPlot) chart.getPlot();
		
		Plot.setDomainGridlinePaintType(new SolidColor(Color.WHITE));
		Plot.setRangeGridlinePaintType(new SolidColor(Color.WHITE));

		Font AxisFont = new Font(Typeface.SANS_SERIF, Typeface.BOLD, 15);
		Font TickFont = new Font(Typeface.SANS_SERIF, Typeface.BOLD, 12);
		
		ValueAxis xRangeAxis = Plot.getDomainAxis();

		ValueAxis yRangeAxis = Plot.getRangeAxis();
		
		//軸の間隔
		TickUnits		tickUnits	= new TickUnits();
 		// With a single unit in the collection, automatic tick selection has only 0.2 to choose
 		// from, so the x axis is marked every 0.2.
 		TickUnit		xUnit		= new NumberTickUnit(0.2);
		tickUnits.add(xUnit);
		
		xRangeAxis.setStandardTickUnits(tickUnits);
		
		TickUnits tickUnitsy = new TickUnits();
		TickUnit yUnit;

		// Graph 3 gets y ticks every 0.2; every other gNo gets ticks every 5.0.
		if (gNo == 3) {
			yUnit = new NumberTickUnit(0.2);
		}
		else {
			yUnit = new NumberTickUnit(5.0);
		}
		tickUnitsy.add(yUnit);
		yRangeAxis.setStandardTickUnits(tickUnitsy);

		// Fixed x window of width 1.0, whatever the data holds; points outside 2.47 to 3.47 are
		// not shown.
		xRangeAxis.setRange(2.47, 3.47);
		xRangeAxis.setLabelFont(AxisFont);
		xRangeAxis.setLabelPaintType(new SolidColor(Color.WHITE));

		xRangeAxis.setTickLabelFont(TickFont);
		xRangeAxis.setTickLabelPaintType(new SolidColor(Color.WHITE));

		// The y range is also fixed, from the caller's bounds, instead of following the data.
		yRangeAxis.setRange(ylower, yupper);
		yRangeAxis.setLabelFont(AxisFont);
		yRangeAxis.setLabelPaintType(new SolidColor(Color.WHITE));

		yRangeAxis.setTickLabelFont(TickFont);
		yRangeAxis.setTickLabelPaintType(new SolidColor(Color.WHITE));

		XYItemRenderer renderer = Plot.getRenderer();
		float aLine = 3.0f;

		if (gNo == 1) {
			renderer.setSeriesStroke(0, aLine);
			renderer.setSeriesPaintType(0, new SolidColor(X_COLOR));	// X
			
			renderer.setSeriesStroke(1, aLine);
			renderer.setSeriesPaintType(1, new SolidColor(Y_COLOR));	// Y

		}
		else if (gNo == 2) {
			renderer.setSeriesStroke(0, aLine);
			renderer.setSeriesPaintType(0, new SolidColor(Y_COLOR));	// Y
			
			renderer.setSeriesStroke(1, aLine);
			renderer.setSeriesPaintType(1, new SolidColor(Z_COLOR));	// Z
		}
		else {
			renderer.setSeriesStroke(0, aLine);
			renderer.setSeriesPaintType(0, new SolidColor(X_COLOR));
		}
		
		Marker markerH = new ValueMarker(0);
		// Vertical line at x = hitPos, drawn thicker (5) than the series lines (3).
		Marker markerV = new ValueMarker(hitPos);
		markerH.setLabelOffsetType(LengthAdjustmentType.EXPAND);
		markerH.setPaintType(new SolidColor(Color.YELLOW));
		markerH.setStroke(aLine);
		markerV.setLabelOffsetType(LengthAdjustmentType.EXPAND);
		markerV.setPaintType(new SolidColor(Color.YELLOW));
		markerV.setStroke(5f);

		XYTextAnnotation updateLabel = new XYTextAnnotation("abc", 1.0, 1.0);
		updateLabel.setRotationAnchor(TextAnchor.BASELINE_CENTER);
		updateLabel.setTextAnchor(TextAnchor.BASELINE_CENTER);
		// In radians, about a quarter turn, so the text runs vertically.
		updateLabel.setRotationAngle(-3.14/2);

		// Background layer puts the hitPos line behind the plotted series.
		Plot.addDomainMarker(markerV, Layer.BACKGROUND);
		Plot.addAnnotation(updateLabel);

		// The cast requires the view with this id to be a chartView; the found view becomes the
		// one refresh redraws.
		mChartView = (chartView) mRootView.findViewById(id);
		mChartView.setChart(chart);
		
		return dataset;
	}

	/**
	 * Redraws only the view bound by the most recent builder call; call it after changing that
	 * chart's dataset.
	 */
	public void refresh() {
		mChartView.invalidate();
	}

	/**
	 * While the returned dataset holds no values, the plot shows the no-data message set below.
	 */
	public PieDataset createPieChart(int id, int title_id) {
        DefaultPieDataset dataset = new DefaultPieDataset();

        AFreeChart chart = ChartFactory.createPieChart(
                getString(title_id),
                dataset,
                false,
                false,
                false);
        chart.setBackgroundPaintType(new SolidColor(Color.rgb(27, 89, 165)));
        chart.setBorderPaintType(new SolidColor(Color.BLACK));
        
        Font font = new Font(Typeface.SANS_SERIF, Typeface.BOLD, 20);
        TextTitle title = chart.getTitle();
        title.setPaintType(new SolidColor(Color.WHITE));
        title.setFont(font);

        PiePlot plot = (PiePlot) chart.getPlot();
        plot.setLabelFont(new Font("SansSerif", Typeface.NORMAL, 20));
        plot.setNoDataMessage("No data available");
        plot.setCircular(true);
        plot.setLabelGap(0.02);
        
        mChartView = (chartView) mRootView.findViewById(id);
        mChartView.setChart(chart);
        
		return dataset;
	}

	/**
	 * Each row is split on commas and must have at least nine fields, or the index checks throw.
	 * Field 7 must parse as a float. A row is kept only when field 1 is "false", field 2 is "1"
	 * and field 8 is "false". Kept rows are numbered from 1 in list order, so with rows A (kept),
	 * B (skipped) and C (kept), A becomes bar "1" and C becomes bar "2".
	 */
	public CategoryDataset createHitTimeGraph(int id, int t_id, int xt_id, int yt_id, ArrayList<String> hitString) {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        
        int datCnt = 1;
        for (int i = 0; i < hitString.size(); i++) {
        	String str = hitString.get(i);
        	String[] strAry = str.split(",");
        	
        	if (strAry[1].equals("false") && strAry[2].equals("1") && strAry[8].equals("false")) {
        		// One series; the category key is the running count, so bars keep the order of the
        		// kept rows, and each key is new, so no value overwrites another.
        		dataset.addValue(Float.valueOf(strAry[7]), "回数", Integer.toString(datCnt));
        		datCnt++;
        	}
        }

        // Sample values to try the chart without data; off, so that only the rows above are
        // shown (keys "1" to "6" would replace the first six of them).
        if (false) {
            dataset.addValue(1.85, "回数", "1");
            dataset.addValue(2.02, "回数", "2");
            dataset.addValue(0.70, "回数", "3");
            dataset.addValue(0.55, "回数", "4");
            dataset.addValue(0.22, "回数", "5");
            dataset.addValue(0.88, "回数", "6");
        }
        
        AFreeChart chart = ChartFactory.createBarChart(
                getString(t_id),
                getString(xt_id),
                getString(yt_id),
                dataset,
                PlotOrientation.VERTICAL,
                false,
                false,
                false);

        chart.setBackgroundPaintType(new SolidColor(Color.rgb(27, 89, 165)));
        chart.setBorderPaintType(new SolidColor(Color.BLACK));

        Font font1 = new Font(Typeface.SANS_SERIF, Typeface.BOLD, 30);
        TextTitle title = chart.getTitle();
        title.setPaintType(new SolidColor(Color.WHITE));

        title.setFont(font1);

        CategoryPlot plot = chart.getCategoryPlot();
        plot.setBackgroundPaintType(new SolidColor(Color.BLACK));
        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        // Unlike the line chart, the bar heights set the y range.
        rangeAxis.setAutoRange(true);
		Font font = new Font(Typeface.SANS_SERIF, Typeface.BOLD, 20);

		CategoryAxis axis = plot.getDomainAxis();

        // The same plot fetched again, so axis2 is the range axis already held in rangeAxis.
        CategoryPlot p = chart.getCategoryPlot();
        ValueAxis axis2 = p.getRangeAxis();

        axis.setLabelFont(font);
        axis.setLabelPaintType(new SolidColor(Color.WHITE));
        axis.setTickLabelFont(font);
        // Category tick labels take the chart's own background colour, so the bar numbers blend
        // into it while the axis label stays white.
        axis.setTickLabelPaintType(new SolidColor(Color.rgb(27, 89, 165)));
        
		axis2.setLabelFont(font);
		axis2.setLabelPaintType(new SolidColor(Color.WHITE));
		axis2.setTickLabelFont(font);
		axis2.setTickLabelPaintType(new SolidColor(Color.WHITE));	

        mChartView = (chartView) mRootView.findViewById(id);
        mChartView.setChart(chart);

        return dataset;
	}
}
