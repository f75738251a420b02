/*
 * Holds the chart given to setChart and paints it in onDraw into a rectangle the size of the view,
 * so the chart scales to whatever size the layout gives; until a chart is set only the background
 * draws.
 */
package jp.elvera.smartshot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.afree.chart.AFreeChart;

/**
 * Shows one AFreeChart over the whole view; invalidate() or postInvalidate() redraws it.
 */
public class chartView extends View {
	private AFreeChart mChart;

	public chartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setChart(AFreeChart chart) {
		mChart = chart;
		invalidate();
	}

	public AFreeChart getChart() {
		return mChart;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mChart != null) {
			// A new RectF on each draw picks up the current width and height after a resize.
			mChart.draw(canvas, new RectF(0, 0, getWidth(), getHeight()));
		}
	}
}
