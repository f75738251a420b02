/*
 * Shows swing log data in a dialog: the tab value in the argument bundle selects either a pie
 * chart of four counts or an AFreeChart XY line chart of sampled buffers plotted against time.
 * onCreateDialog unpacks the bundle into fields and sets the static hit offset from the state
 * string, then calls setMainDialogView or setGraphDialogView, which build the chart through
 * createPieChart or cleateGraph. Those builders leave the chart view, the plot, the peak markers
 * and the series collection in fields that the button listeners later change. The listeners swap
 * series in and out of that shared collection and ask the chart view to redraw. Closing the dialog
 * clears MainActivity.mIsDBClickEvent.
 */
package jp.elvera.smartshot.model;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.elvera.smartshot.MainActivity;
import jp.elvera.smartshot.R;
import jp.elvera.smartshot.view.chartView;

import org.afree.chart.AFreeChart;
import org.afree.chart.ChartFactory;
import org.afree.chart.annotations.XYTextAnnotation;
import org.afree.chart.axis.NumberTickUnit;
import org.afree.chart.axis.TickUnit;
import org.afree.chart.axis.TickUnits;
import org.afree.chart.axis.ValueAxis;
import org.afree.chart.plot.Marker;
import org.afree.chart.plot.PiePlot;
import org.afree.chart.plot.PlotOrientation;
import org.afree.chart.plot.ValueMarker;
import org.afree.chart.plot.XYPlot;
import org.afree.chart.renderer.xy.XYItemRenderer;
import org.afree.chart.title.TextTitle;
import org.afree.data.general.DefaultPieDataset;
import org.afree.data.general.PieDataset;
import org.afree.data.xy.XYSeries;
import org.afree.data.xy.XYSeriesCollection;
import org.afree.graphics.SolidColor;
import org.afree.graphics.geom.Font;
import org.afree.ui.Layer;
import org.afree.ui.LengthAdjustmentType;
import org.afree.ui.RectangleInsets;
import org.afree.ui.TextAnchor;

public class AppDialog extends DialogFragment implements DialogInterface.OnDismissListener {
    /**
     * Graph types 2 and 3 use a domain range of -0.25 to 0.25. The lower y bound passed for type 3
     * comes from this group.
     */
    private static final float xmaxGraphMemory3 = 0.25f;	//xE
    private static final float xminGraphMemory3 = -0.25f;	//xS
    private static final float ymaxGraphMemory3 = 50.0f;	//yE
    private static final float yminGraphMemory3 = -5.0f;	//yS
    /**
     * Spacing in x units between consecutive buffer samples. Sample i is plotted at
     * (i-HIT_POSTION)*0.005, so sample 150 with an offset of 100 lands at 0.25, the right edge of
     * the type 2 and type 3 range. The peak labels append a seconds unit to multiples of this
     * value.
     */
    private static final float DataIntervalMemory = 0.005f;
    
    /**
     * Tick spacing for the axes: x ticks every 0.25 on all graphs, y ticks every 5 except on graph
     * type 2, which uses yCurveInervalMemory.
     */
    private static final float xGraphIntervalMemory = 0.25f;
    private static final float yGraphIntervalMemory = 5.0f;
    
    /**
     * Graph type 1 uses a domain of -0.5 to 0.5, twice as wide as types 2 and 3, and its y axis
     * starts at -5.
     */
    private static final float xminGraphMemory = -0.5f;		//xS
    private static final float xmaxGraphMemory = 0.5f;		//xE
    private static final float yminGraphMemory = -5.0f;		//yS
    private static final float ymaxGraphMemory = 40.0f;		//yE
    
    /**
     * Graph type 2 has a fixed y axis from 0 to 1.5 with a tick every 0.25, instead of one derived
     * from the peak values.
     */
    private static final float yCurveInervalMemory = 0.25f;
    private static final float yminCurveMemory = 0.0f;			//カーブ表示
    private static final float ymaxCurveMemory = 1.5f;			//カーブ表示
    
	static final String TAG = AppDialog.class.getSimpleName();
	private OnCustomDialogListener mListener;
	/**
	 * Bundle keys read in onCreateDialog. Callers must store ints under title, layout, TAB, the
	 * face-turn keys and the peek keys; strings under text and state; an int array under array;
	 * and float arrays under the buffer keys.
	 */
	public static final String FIELD_TITLE = "title";
    public static final String FIELD_LAYOUT = "layout";
	public static final String FIELD_TAB = "TAB";
    public static final String FIELD_TEXT = "text";
    public static final String FIELD_STATE = "state";
    public static final String FIELD_ARRAY = "array";
    public static final String FIELD_BUFF_X = "xbuff";
    public static final String FIELD_BUFF_Y = "ybuff";
    public static final String FIELD_BUFF_Z = "zbuff";
    public static final String FIELD_BUFF_CX = "cxbuff";
    public static final String FIELD_BUFF_CY = "cybuff";
    public static final String FIELD_BUFF_CZ = "czbuff";

    public static final String FACE_TURN_POSITION ="ftnPos";
    public static final String FACE_TURN_POSITION_COMP ="ftnPosComp";
    public static final String X_PEEK = "xpeek";
    public static final String Y_PEEK = "ypeek";
    public static final String Z_PEEK = "zpeek";
	/**
	 * Flipped by the compare button. On graph type 3 the axis button resets it to false each time
	 * it switches view.
	 */
	private boolean mViewCompareFlag=false;		//false：比較線無し true:比較線あり
	/**
	 * Index of the view that the type 3 axis button is showing. It cycles 0, 1, 2, 3 and back to
	 * 0, where 0 shows all three axes. A new instance starts at 0.
	 */
	private int btCount = 0;

    /**
     * Wraps the bundle in a new fragment as its arguments, which Android keeps when the fragment
     * is recreated.
     */
    public static AppDialog newInstance(Bundle bundle) {
    	AppDialog frag = new AppDialog();
        frag.setArguments(bundle);
        return frag;
    }
   
	/**
	 * Same as the single-argument factory, and also records targetFragment with request code 0.
	 */
	public static AppDialog newInstance(Bundle bundle, Fragment targetFragment) {
        AppDialog frag = new AppDialog();
        frag.setArguments(bundle);
        frag.setTargetFragment(targetFragment, 0);
        return frag;
    }
    
    public interface OnCustomDialogListener {
    	public void onCustomDialogClick(int item);
    }
   
    // ログデータ表示設定
    private int titleId;
    private String dateStr;
    private String stateStr;
    /**
     * Four counts for the pie chart. Only indexes 0 to 3 are read, so the array needs at least
     * four entries.
     */
    private int[] dataType;
    /**
     * Per-sample values. Every buffer is indexed up to xDataBuff.length, so each must be at least
     * that long. The c-prefixed comparison buffers are read only for graph type 3.
     */
    private float[] xDataBuff;
    private float[] yDataBuff;
    private float[] zDataBuff;
    private float[] cxDataBuff;
    private float[] cyDataBuff;
    private float[] czDataBuff;
    /**
     * Sample indexes for the face-turn point and for each axis peak. They are turned into times
     * relative to HIT_POSTION.
     */
    private int mFaceTurnPos;
    private int mFaceTurnPosComp;
    private int mXPeek;
    private int mYPeek;
    private int mZPeek;
    /**
     * Scale factor from MainActivity. Every chart font size is multiplied by it.
     */
    private float metrics;
    
    /**
     * Sample index treated as time zero. It is static, so all instances share it. It is assigned
     * only on graph tabs whose state matches one of the checked strings; otherwise it keeps its
     * last value, starting from 0.
     */
    private static int HIT_POSTION=0;
    private static float[] dummyStr = new float[200];
        
    /**
     * Holds whichever chart view the last chart builder bound. The listeners call postInvalidate
     * on it after changing series.
     */
    protected chartView mChartView;
    
    private DefaultPieDataset pDataset;
    AFreeChart chart;
    /**
     * Filled in by cleateGraph; the peak markers only for graph type 3. The type 3 axis button
     * removes these markers and adds them back per view, so they must stay the same objects.
     */
    XYPlot Plot;
    Marker xpLine;
    Marker ypLine;
    Marker zpLine;
    /**
     * Collection returned by cleateGraph. A series' position in it picks its renderer stroke and
     * colour, so the order of adds matters.
     */
    private XYSeriesCollection  mDataset;
    private String keyOther;
    private String keySupperSweetSpot;
    private String keySweetSpot;
    private String keyHazure;
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments must return the bundle from newInstance. A missing bundle fails on the next
        // reads.
        Bundle arguments = getArguments();

        // Must be read before any chart builder runs, since every font size is scaled by it.
        metrics = MainActivity.getMetrics();
        
        //bundleからデータを取り出す。
        titleId = arguments.getInt(FIELD_TITLE);
        int layoutId = arguments.getInt(FIELD_LAYOUT);
        int tabId = arguments.getInt(FIELD_TAB);  //グラフ時は表示するグラフ設定。
        dateStr = arguments.getString(FIELD_TEXT);
        stateStr = arguments.getString(FIELD_STATE);
        dataType = arguments.getIntArray(FIELD_ARRAY);
        xDataBuff = arguments.getFloatArray(FIELD_BUFF_X);
        yDataBuff = arguments.getFloatArray(FIELD_BUFF_Y);
        zDataBuff = arguments.getFloatArray(FIELD_BUFF_Z);
        cxDataBuff = arguments.getFloatArray(FIELD_BUFF_CX);
        cyDataBuff = arguments.getFloatArray(FIELD_BUFF_CY);
        czDataBuff = arguments.getFloatArray(FIELD_BUFF_CZ);
        mFaceTurnPos = arguments.getInt(FACE_TURN_POSITION);
        mFaceTurnPosComp = arguments.getInt(FACE_TURN_POSITION_COMP);

        mXPeek = arguments.getInt(X_PEEK);
        mYPeek = arguments.getInt(Y_PEEK);
        mZPeek = arguments.getInt(Z_PEEK);
        
        // 打点位置を指定
        if(tabId != 0) {
        	if (stateStr.equals(getResources().getString(R.string.invalid_try)) || stateStr.equals(getResources().getString(R.string.invalid_err))) {	// 空振り
        		HIT_POSTION = 100;
        	} else if (stateStr.equals(getResources().getString(R.string.invalid_hit))) {
        		HIT_POSTION = 98;
        	}
        }
    	// Inflated with no parent, so it is laid out only after AlertDialog adopts it via setView.
    	View view = getActivity().getLayoutInflater().inflate(layoutId, null);
    	DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
    	// The chart is sized from 80% of the screen width, for example 1080 px gives 864 px.
    	int width = (int) (displayMetrics.widthPixels * 0.8);
    	
    	switch(tabId){
    	// tabId is passed on as gNo, which selects the graph type in the methods below.
    	case 0:
    		setMainDialogView(view, width);
    		break;
    	case 1:
    		// The y axis top is ceil(peak/10)*10 plus 10. If the division yields 3.7, ceil gives 4
    		// and the top is 50.
    		int x_graph_ymax = (int)Math.ceil(MainActivity.mXPeakValue/10);
        	setGraphDialogView(view, width, yminGraphMemory, (x_graph_ymax*10)+10, 1);
    		break;
    	case 2:
        	setGraphDialogView(view, width, yminCurveMemory, ymaxCurveMemory, 2);
        	break;
		case 3:
			// The X peak is truncated to an int before comparison, while the Y and Z peaks are
			// compared without that cast. With peaks 23.4, 31.7 and 12, the maximum is 31.7,
			// ceil(3.17) is 4, and the top is 40+15=55.
			float tmp_ymax = (int)MainActivity.mXPeakValue;
			if (MainActivity.mYPeakValue > tmp_ymax)
			{
				tmp_ymax = MainActivity.mYPeakValue;
			}
			if (MainActivity.mZPeakValue > tmp_ymax)
			{
				tmp_ymax = MainActivity.mZPeakValue;
			}

			int xyz_graph_ymax = (int)Math.ceil(tmp_ymax/10);
    		setGraphDialogView(view, width, yminGraphMemory3, (xyz_graph_ymax*10)+15, 3);
    		break;
       	default:
    		break;
    	}

        // Cancelable, so the back key or an outside tap also ends in onDismiss.
        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setCancelable(true)
                .create();
    }

    /**
     * Builds the summary view: a pie chart area 0.6 times as tall as it is wide (864 px wide gives
     * 518 px) plus a done button.
     */
    private void setMainDialogView( View view, int nWidth )
    {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(nWidth, (int)(nWidth * 0.6));
        view.findViewById(R.id.graph_main).setLayoutParams(params);

        view.findViewById(R.id.done_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Log.d(TAG, "main");
                dismiss();
            }
        });

        TextView text = (TextView) view.findViewById(R.id.data_swing_title_text);
        
        // The header gets a suffix only for these two show types; for any other type the layout's
        // own text stays.
        if (MainActivity.mShowAllType==SmartShotValue.VIEW_ALL_DATA)
        {
        	text.setText(dateStr + "  " +getString(R.string.label_show_all));
        }
        else if (MainActivity.mShowAllType==SmartShotValue.VIEW_COURSE_DATA)
        {
            text.setText(dateStr + "  " + getString(R.string.label_show_course));
        }
        Resources res = getResources();
    	
        int tVal;
        // Integer division truncates each share, so the four labels can add up to less than 100:
        // counts 1,1,1,0 give 33% three times. A total of zero gives 0% each.
        int total = Math.max(1, dataType[0]+dataType[1]+dataType[2]+dataType[3]);
        tVal = (dataType[0]*100)/total;
        // The keys carry their percentage, and the distinct letter prefixes keep all four unique.
        // They must be set before createPieChart, which colours sections by these exact strings.
        keyOther = "D: " + Integer.toString(tVal)+ "%";
        tVal = (dataType[1]*100)/total;
        keySupperSweetSpot = "A: " + Integer.toString(tVal)+ "%";
        tVal = (dataType[2]*100)/total;
        keySweetSpot = "B: " + Integer.toString(tVal)+ "%";
        tVal = (dataType[3]*100)/total;
        keyHazure = "C: " + Integer.toString(tVal)+ "%";
        Log.d(TAG, "datatype:" + dataType[0]+","+dataType[1]+dataType[2]+","+dataType[3]);
        // The dataset comes back empty and is filled below, so the sections appear in the order D,
        // A, B, C.
        pDataset = (DefaultPieDataset) createPieChart(view, R.id.graph_main, R.string.pie_graph_title);

    	pDataset.setValue(keyOther, dataType[0]);
        pDataset.setValue(keySupperSweetSpot, dataType[1]);
        pDataset.setValue(keySweetSpot, dataType[2]);
        pDataset.setValue(keyHazure, dataType[3]);
    }

    /**
     * Builds the time graph for gNo 1, 2 or 3. It sets up the chart, fills the peak labels only
     * for the hit state, builds every series, and wires the two buttons that change which series
     * the shared collection holds.
     */
    @SuppressLint("ResourceAsColor")
	private void setGraphDialogView( final View view, int nWidth, float ylower, float yupper, int gNo )
    {
        // Must run first: it sets Plot, the peak markers, mChartView and mDataset, which this
        // method and both listeners use.
        mDataset = cleateGraph(view, ylower, yupper, R.id.graph_a, titleId, R.string.graph_locus_x_title, R.string.graph_locus_y_title, gNo);
    	// Height is 4/3 of the width in integer arithmetic, for example 864*4/3 = 1152.
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(nWidth, nWidth * 4/3);
        view.findViewById(R.id.graph_a).setLayoutParams(params);
        
        final LinearLayout ly = (LinearLayout) view.findViewById(R.id.graph_text_LinearLayout);
        // The text panel starts visible, but every per-axis row and label starts hidden. Only the
        // hit state below reveals some of them.
        ly.setVisibility(LinearLayout.VISIBLE);
        LinearLayout lyx = (LinearLayout) view.findViewById(R.id.graph_x_LinearLayout);
        lyx.setVisibility(LinearLayout.INVISIBLE);
        LinearLayout lyy = (LinearLayout) view.findViewById(R.id.graph_y_LinearLayout);
        lyy.setVisibility(LinearLayout.INVISIBLE);
        LinearLayout lyz = (LinearLayout) view.findViewById(R.id.graph_z_LinearLayout);
        lyz.setVisibility(LinearLayout.INVISIBLE);
        
        TextView legTextX = (TextView) view.findViewById(R.id.label_legend_x_textView);
        TextView legTextY = (TextView) view.findViewById(R.id.label_legend_y_textView);
        TextView legTextZ = (TextView) view.findViewById(R.id.label_legend_z_textView);
        TextView txtTitle = (TextView) view.findViewById(R.id.label_peak_textView);
        txtTitle.setVisibility(View.INVISIBLE);
        TextView txtTitleX = (TextView) view.findViewById(R.id.label_peak_x_textView);
        txtTitleX.setVisibility(View.INVISIBLE);
        // Type 3 overrides these tiny sizes with 16 and 12 dip when it shows the labels.
        legTextY.setTextSize(0.10f);
        legTextZ.setTextSize(0.10f);
        TextView txtTitleY = (TextView) view.findViewById(R.id.label_peak_y_textView);
        txtTitleY.setTextSize(0.10f);
        txtTitleY.setVisibility(View.INVISIBLE);
        TextView txtTitleZ = (TextView) view.findViewById(R.id.label_peak_z_textView);
        txtTitleZ.setTextSize(0.10f);
        txtTitleZ.setVisibility(View.INVISIBLE);
        String labStr;
        // Labels are filled only when the state equals the hit string. For any other state the
        // whole text panel is hidden.
        if (stateStr.equals(getResources().getString(R.string.invalid_hit))){
	        switch(gNo){
		        case 1:
		        lyx.setVisibility(LinearLayout.VISIBLE);
		        txtTitle.setVisibility(View.VISIBLE);
		        txtTitle.setText(R.string.label_face_turn);
		        txtTitleX.setVisibility(View.VISIBLE);
		        // Gap in seconds between the face-turn sample and the hit sample. For example, an
		        // offset of 98 and a face turn of 60 give 38*0.005, shown as 0.19.
		        txtTitleX.setText(getResources().getString(R.string.label_peak_ｘｘ) + " " + String.format("%.2f",((HIT_POSTION-mFaceTurnPos)*DataIntervalMemory))+ getResources().getString(R.string.label_second_unit));
		        break;
		        case 2:
		        lyx.setVisibility(LinearLayout.VISIBLE);
		        txtTitle.setVisibility(View.VISIBLE);
		        txtTitle.setText(R.string.label_peak);
		        txtTitleX.setVisibility(View.VISIBLE);
		        // The sign only picks the before or after wording, and the printed gap is always
		        // non-negative. Equal indexes take the after branch and show 0.00.
		        if(HIT_POSTION-mFaceTurnPos > 0){
		        	labStr = getResources().getString(R.string.label_peak_ｘｘ) + " "+ String.format("%.2f",((HIT_POSTION-mFaceTurnPos)*DataIntervalMemory))+ getResources().getString(R.string.label_second_unit);
		        }else{
		        	labStr = getResources().getString(R.string.label_peak_ｘｘ_after) + " "+ String.format("%.2f",((mFaceTurnPos-HIT_POSTION)*DataIntervalMemory))+ getResources().getString(R.string.label_second_unit);
		        }
		        txtTitleX.setText(labStr);
		        break;
		        case 3:
		        lyx.setVisibility(LinearLayout.VISIBLE);
		        lyy.setVisibility(LinearLayout.VISIBLE);
		        lyz.setVisibility(LinearLayout.VISIBLE);
		        txtTitle.setVisibility(View.VISIBLE);
		        txtTitle.setText(R.string.label_peak_3d);
		        txtTitleX.setVisibility(View.VISIBLE);
		        txtTitleY.setVisibility(View.VISIBLE);
		        txtTitleZ.setVisibility(View.VISIBLE);

		        legTextX.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		        legTextY.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		        legTextZ.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		        legTextX.setTextColor(getResources().getColor(R.color.graph_x));
		        legTextX.setText(R.string.label_legend_line);
		        legTextY.setTextColor(getResources().getColor(R.color.graph_y));
		        legTextY.setText(R.string.label_legend_line);
		        legTextZ.setTextColor(getResources().getColor(R.color.graph_z));
		        legTextZ.setText(R.string.label_legend_line);
		        
		        txtTitleX.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		        txtTitleY.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		        txtTitleZ.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		        		        
		        // Each axis peak gets the same before/after treatment as the face turn, with its
		        // own label strings.
		        if(HIT_POSTION-mXPeek > 0){
		        	labStr = getResources().getString(R.string.label_peak_x) + " "+ String.format("%.2f",((HIT_POSTION-mXPeek)*DataIntervalMemory))+ getResources().getString(R.string.label_second_unit);
		        }else{
		        	labStr = getResources().getString(R.string.label_peak_x_after) + " "+ String.format("%.2f",((mXPeek-HIT_POSTION)*DataIntervalMemory))+ getResources().getString(R.string.label_second_unit);
		        }
		        txtTitleX.setText(labStr);

		        if(HIT_POSTION-mYPeek > 0){
		        	labStr = getResources().getString(R.string.label_peak_y) + " "+ String.format("%.2f",((HIT_POSTION-mYPeek)*DataIntervalMemory))+ getResources().getString(R.string.label_second_unit);
		        }else{
		        	labStr = getResources().getString(R.string.label_peak_y_after) + " "+ String.format("%.2f",((mYPeek-HIT_POSTION)*DataIntervalMemory))+ getResources().getString(R.string.label_second_unit);
		        }
		        txtTitleY.setText(labStr);

		        if(HIT_POSTION-mZPeek > 0){
		        	labStr = getResources().getString(R.string.label_peak_z) + " "+ String.format("%.2f",((HIT_POSTION-mZPeek)*DataIntervalMemory))+ getResources().getString(R.string.label_second_unit);
		        }else{
		        	labStr = getResources().getString(R.string.label_peak_z_after) + " "+ String.format("%.2f",((mZPeek-HIT_POSTION)*DataIntervalMemory))+ getResources().getString(R.string.label_second_unit);
		        }
		        txtTitleZ.setText(labStr);
		        
		        break;
	        }
        }else{
        	ly.setVisibility(LinearLayout.INVISIBLE);
        }
        
        // seriesD holds -100 for every sample, below any y range used here. It serves only as
        // filler to push later series to the renderer index that carries the right colour.
        // seriesLine forms the comparison step line.
        XYSeries seriesLine = new XYSeries(getString(R.string.graph_x_line));	//仮データ用
        XYSeries seriesD = new XYSeries(getString(R.string.graph_x_line));	//仮データ用
        final XYSeries seriesX = new XYSeries(getString(R.string.graph_x_line));
        XYSeries seriesY = new XYSeries(getString(R.string.graph_y_line));
        XYSeries seriesZ = new XYSeries(getString(R.string.graph_z_line));
        XYSeries seriesCX = new XYSeries(getString(R.string.graph_x_line));
        XYSeries seriesCY = new XYSeries(getString(R.string.graph_y_line));
        XYSeries seriesCZ = new XYSeries(getString(R.string.graph_z_line));

        // The loop length comes from xDataBuff, and the other buffers are read at the same
        // indexes.
        for (int i=0;i < xDataBuff.length;i++)
        {
        	if(gNo == 1 || gNo == 2)
        	{
        		// x = (i-HIT_POSTION)*0.005. With an offset of 100, sample 0 plots at -0.5 and
        		// sample 200 at 0.5, the two edges of the type 1 domain.
        		seriesX.add((i-HIT_POSTION)*DataIntervalMemory,xDataBuff[i]);
        		seriesY.add((i-HIT_POSTION)*DataIntervalMemory,yDataBuff[i]);        		
        		// The line holds -100 up to mFaceTurnPosComp and +100 after it. The jump between
        		// those two samples draws a near-vertical stroke across the visible range at that
        		// time.
        		if(i <= mFaceTurnPosComp)
        		{
        			seriesLine.add((i-HIT_POSTION)*DataIntervalMemory,-100);
            	}
        		else if(i > mFaceTurnPosComp)
        		{
        			seriesLine.add((i-HIT_POSTION)*DataIntervalMemory,100);
        		}
        	}
        	else if (gNo == 3)
        	{
        		seriesX.add((i-HIT_POSTION)*DataIntervalMemory,xDataBuff[i]);
        		seriesY.add((i-HIT_POSTION)*DataIntervalMemory,yDataBuff[i]);
        		seriesZ.add((i-HIT_POSTION)*DataIntervalMemory,zDataBuff[i]);
        		seriesCX.add((i-HIT_POSTION)*DataIntervalMemory,cxDataBuff[i]);
        		seriesCY.add((i-HIT_POSTION)*DataIntervalMemory,cyDataBuff[i]);
        		seriesCZ.add((i-HIT_POSTION)*DataIntervalMemory,czDataBuff[i]);
         		seriesD.add((i-HIT_POSTION)*DataIntervalMemory,-100);
        	}
		}

        // Types 1 and 2 start with only seriesX at index 0. Y and the step line are added by the
        // compare button.
        if(gNo == 1 || gNo == 2)
        {
        	mDataset.addSeries(seriesX);
    	}
    	else 
    	{
    		// Type 3 starts with X, Y and Z at indexes 0, 1 and 2, which match the x, y and z
    		// colours set in cleateGraph.
    		mDataset.addSeries(seriesX);
    		mDataset.addSeries(seriesY);
    		mDataset.addSeries(seriesZ);
		}

        Button btAxis = (Button) view.findViewById(R.id.done_button);
        
        final Button bt = (Button) view.findViewById(R.id.comp_button);
        
        // In the type 3 all-axes view the roles swap: done_button cycles the axes and comp_button
        // closes the dialog.
        if((gNo == 3) && (btCount==0)){
        	btAxis.setText(getResources().getString(R.string.system_3axis));
        	bt.setText(getResources().getString(R.string.system_done));
        }else{
            bt.setText(getResources().getString(R.string.system_compare_visiable));
        }
        
        btAxis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(gNo == 1 || gNo == 2)
            	{
                    dismiss();
            	}
            	else if (gNo == 3){
            		// Moves to the next view, wrapping from 3 back to 0.
            		btCount++;
            		if(btCount == 4){
            			btCount = 0;
            		}
            		// Each view starts from an empty collection, with no markers and the
            		// comparison off. The case below adds back only that view's series and marker.
            		mViewCompareFlag = false;
            		mDataset.removeAllSeries();
            		Plot.removeDomainMarker(xpLine);
            		Plot.removeDomainMarker(ypLine);
            		Plot.removeDomainMarker(zpLine);
            		ly.setVisibility(LinearLayout.INVISIBLE);
            		switch(btCount){
            		case 0:
            			mDataset.addSeries(seriesX);
                		mDataset.addSeries(seriesY);
                		mDataset.addSeries(seriesZ);
                		
                        if (stateStr.equals(getResources().getString(R.string.invalid_hit))){
                        	ly.setVisibility(LinearLayout.VISIBLE);
                        }
            			btAxis.setText(getResources().getString(R.string.system_3axis));
                		Plot.addDomainMarker(xpLine, Layer.BACKGROUND);
                		Plot.addDomainMarker(ypLine, Layer.BACKGROUND);
                		Plot.addDomainMarker(zpLine, Layer.BACKGROUND);
                        bt.setText(getResources().getString(R.string.system_done));
            			break;
            		case 1:
            			mDataset.addSeries(seriesX);
            			btAxis.setText(getResources().getString(R.string.system_face_axis));
                		Plot.addDomainMarker(xpLine, Layer.BACKGROUND);
            			if(false==mViewCompareFlag){
                            bt.setText(getResources().getString(R.string.system_compare_visiable));
                    	}else{
                            bt.setText(getResources().getString(R.string.system_compare_unvisiable));
                    	}
            			break;
            		case 2:
            			// seriesD fills index 0 so that seriesY lands at index 1 and gets the y
            			// colour.
            			mDataset.addSeries(seriesD);
            			mDataset.addSeries(seriesY);
            			btAxis.setText(getResources().getString(R.string.system_shaft_axis));
                		Plot.addDomainMarker(ypLine, Layer.BACKGROUND);
            			if(false==mViewCompareFlag){
                            bt.setText(getResources().getString(R.string.system_compare_visiable));
                    	}else{
                            bt.setText(getResources().getString(R.string.system_compare_unvisiable));
                    	}
            			break;
            		case 3:
            			// Two filler entries put seriesZ at index 2, the z colour.
            			mDataset.addSeries(seriesD);
            			mDataset.addSeries(seriesD);
            			mDataset.addSeries(seriesZ);
            			btAxis.setText(getResources().getString(R.string.system_heel_axis));

                		Plot.addDomainMarker(zpLine, Layer.BACKGROUND);
            			if(false==mViewCompareFlag){
                            bt.setText(getResources().getString(R.string.system_compare_visiable));
                    	}else{
                            bt.setText(getResources().getString(R.string.system_compare_unvisiable));
                    	}
            			break;
            		}
            		// Requests a redraw of the chart view so the changed series show.
            		mChartView.postInvalidate();
            	}
            }
        });

        // In the type 3 all-axes view this button closes the dialog. In every other view it
        // toggles the comparison series.
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if((gNo == 3) && btCount==0){
                    dismiss();
            	}else{
            		mViewCompareFlag =	!mViewCompareFlag;	// true/falseを反転させる
                	if(true==mViewCompareFlag){
                        bt.setText(R.string.system_compare_unvisiable);
                		if(gNo == 1 || gNo == 2){
                			// For types 1 and 2, Y goes to index 1 and the step line to index 2,
                			// drawn in the z and line colours.
                			mDataset.addSeries(seriesY);
                		}else if(gNo==3){
                			// Fillers place each comparison series at index 3, which is painted
                			// graph_comp: X then D, D, CX; or D, Y then D, CY; or D, D, Z then CZ.
                			switch(btCount){
                    		case 1:
                    			mDataset.addSeries(seriesD);
                    			mDataset.addSeries(seriesD);
                    			mDataset.addSeries(seriesCX);
                    			break;
                    		case 2:
                    			mDataset.addSeries(seriesD);
                    			mDataset.addSeries(seriesCY);
                    			break;
                    		case 3:
                    			mDataset.addSeries(seriesCZ);
                    			break;
                			}
                		}
            			mDataset.addSeries(seriesLine);	//比較線を追加
                		mChartView.postInvalidate();
                    	
                	}else{
                        bt.setText(R.string.system_compare_visiable);
                		// Removal mirrors the adds above for the same btCount, so the collection
                		// returns to that view's base series.
                		if(gNo == 1 || gNo == 2){
                			mDataset.removeSeries(seriesY);
                		}else if(gNo == 3){	
                			switch(btCount){
                			case 1:
                    			mDataset.removeSeries(seriesD);
                    			mDataset.removeSeries(seriesD);
                    			mDataset.removeSeries(seriesCX);
                    			break;
                			case 2:
                    			mDataset.removeSeries(seriesD);
                    			mDataset.removeSeries(seriesCY);
                    			break;
                			case 3:
                    			mDataset.removeSeries(seriesCZ);
                    			break;
                			}
                		}
            			mDataset.removeSeries(seriesLine);	//比較線を消去
                		mChartView.postInvalidate();
                	}
            		
            	}
            }
        });
        
        TextView text = (TextView) view.findViewById(R.id.data_swing_title_text);
        // Dashes in the date text are shown as colons, so "10-15" becomes "10:15".
        final String dStr = dateStr.replaceAll("-" , ":");
        text.setText(dStr);

        TextView text1 = (TextView) view.findViewById(R.id.data_swing_state_text);
        text1.setText(stateStr);
    }

    /**
     * Creates an XY line chart bound to a new empty collection and returns that collection for the
     * caller to fill. As side effects it sets chart, Plot, mChartView and, for type 3, the three
     * peak markers. The string resource ids give the titles, and id names the chartView in the
     * view.
     */
    public XYSeriesCollection cleateGraph( View view, float ylower, float yupper, int id, int t_id, int xt_id, int yt_id , int gNo)
    {
        Resources res = getResources();
    	
    	XYSeriesCollection dataset = new XYSeriesCollection();

        chart = ChartFactory.createXYLineChart(getString(t_id), getString(xt_id), getString(yt_id),
                                                        dataset, PlotOrientation.VERTICAL, false, false, false);
        chart.setBackgroundPaintType(new SolidColor(res.getColor(R.color.graph_dialog_framebk_color)));
        chart.setBorderPaintType(new SolidColor(res.getColor(R.color.graph_dialog_frameline_color)));
        // The insets are top, left, bottom and right, leaving 15 above and below and 25 on the
        // right.
        RectangleInsets rect = new RectangleInsets(15,0,15,25);
        chart.setPadding(rect);

        // Font sizes scale with metrics and are truncated to an int, so 17 at a factor of 2.0
        // gives 34.
        Font font = new Font(Typeface.SANS_SERIF,Typeface.BOLD, (int)(17 * metrics));
        TextTitle title = chart.getTitle();
        title.setPaintType(new SolidColor(Color.WHITE));
        title.setFont(font);

        Plot = (XYPlot)chart.getPlot();
        Plot.setBackgroundPaintType(new SolidColor(Color.BLACK));
        Plot.setDomainGridlinePaintType(new SolidColor(res.getColor(R.color.graph_memory_line_color)));
        Plot.setRangeGridlinePaintType(new SolidColor(res.getColor(R.color.graph_memory_line_color)));
        
        Font AxisFont = new Font(Typeface.SANS_SERIF,Typeface.BOLD, (int)(15 * metrics));
        Font TickFont = new Font(Typeface.SANS_SERIF,Typeface.BOLD, (int)(10 * metrics));
        ValueAxis xRangeAxis = Plot.getDomainAxis();
        ValueAxis yRangeAxis = Plot.getRangeAxis();
        
        // With only one standard unit, each axis can only use that tick spacing.
        TickUnits tickUnits = new TickUnits();
        TickUnit xUnit = new NumberTickUnit(xGraphIntervalMemory);
        tickUnits.add(xUnit);
        xRangeAxis.setStandardTickUnits(tickUnits);
        
        TickUnits tickUnitsy = new TickUnits();
        TickUnit yUnit;
        if (gNo==2)
        	yUnit = new NumberTickUnit(yCurveInervalMemory);
        else
        	yUnit = new NumberTickUnit(yGraphIntervalMemory);
            
        tickUnitsy.add(yUnit);
        yRangeAxis.setStandardTickUnits(tickUnitsy);
        
        if (gNo==2 || gNo==3)
        	xRangeAxis.setRange(xminGraphMemory3, xmaxGraphMemory3);
        else       	
            xRangeAxis.setRange(xminGraphMemory, xmaxGraphMemory);
        xRangeAxis.setLabelFont(AxisFont);
        xRangeAxis.setLabelPaintType(new SolidColor(Color.WHITE));
        xRangeAxis.setTickLabelFont(TickFont);
        xRangeAxis.setTickLabelPaintType(new SolidColor(Color.WHITE));

        // The y range comes from the caller, so onCreateDialog decides it per graph type.
        yRangeAxis.setRange(ylower,yupper);
        yRangeAxis.setLabelFont(AxisFont);
        yRangeAxis.setLabelPaintType(new SolidColor(Color.WHITE));
        yRangeAxis.setTickLabelFont(TickFont);
        yRangeAxis.setTickLabelPaintType(new SolidColor(Color.WHITE));

        XYItemRenderer renderer = Plot.getRenderer();
        // グラフの色とか指定
        float aLine = 3.0f;
        // Colours are bound to series indexes, not to series objects. For types 1 and 2: index 0
        // is x or y, 1 is z, 2 is line. For type 3: indexes 0 to 2 are x, y and z, and 3 is the
        // comparison colour.
        if(gNo == 1 || gNo == 2)
        {
        	renderer.setSeriesStroke(0, aLine);
        	if (gNo==1)
            	renderer.setSeriesPaintType(0, new SolidColor(getResources().getColor(R.color.graph_x)));
        	else if (gNo==2)
            	renderer.setSeriesPaintType(0, new SolidColor(getResources().getColor(R.color.graph_y)));

        	renderer.setSeriesStroke(1, aLine);
        	renderer.setSeriesPaintType(1, new SolidColor(getResources().getColor(R.color.graph_z)));
        	renderer.setSeriesStroke(2, aLine);
        	renderer.setSeriesPaintType(2, new SolidColor(getResources().getColor(R.color.graph_line)));
        }else{
        	renderer.setSeriesStroke(0, aLine);
        	renderer.setSeriesPaintType(0, new SolidColor(getResources().getColor(R.color.graph_x)));
        	renderer.setSeriesStroke(1, aLine);
        	renderer.setSeriesPaintType(1, new SolidColor(getResources().getColor(R.color.graph_y)));
        	renderer.setSeriesStroke(2, aLine);
        	renderer.setSeriesPaintType(2, new SolidColor(getResources().getColor(R.color.graph_z)));
        	renderer.setSeriesStroke(3, aLine);
        	renderer.setSeriesPaintType(3, new SolidColor(getResources().getColor(R.color.graph_comp)));
        }

  		// A white cross through the origin, where x = 0 is the HIT_POSTION sample.
  		Marker markerH = new ValueMarker(0.0);
  		Marker markerV = new ValueMarker(0.0);

        markerH.setLabelOffsetType(LengthAdjustmentType.EXPAND);
        markerH.setPaintType(new SolidColor(Color.WHITE));
        markerH.setStroke(2.0f);
        markerV.setLabelOffsetType(LengthAdjustmentType.EXPAND);
        markerV.setPaintType(new SolidColor(Color.WHITE));
        markerV.setStroke(2.0f);
        
        XYTextAnnotation updateLabel = new XYTextAnnotation("abc",1,1);
        updateLabel.setRotationAnchor(TextAnchor.BASELINE_CENTER);
        updateLabel.setTextAnchor(TextAnchor.BASELINE_CENTER); 
        // -1.57 radians is about a quarter turn, so the text runs vertically.
        updateLabel.setRotationAngle(-1.57);
        
        Plot.addRangeMarker(markerH);
        Plot.addDomainMarker(markerV, Layer.BACKGROUND);
        Plot.addAnnotation(updateLabel);
        
        if(gNo == 1 || gNo == 2){
        	// Face-turn marker at (mFaceTurnPos-HIT_POSTION)*0.005, for example (60-98)*0.005 =
        	// -0.19.
        	Marker ftnLine = new ValueMarker((mFaceTurnPos-HIT_POSTION)*DataIntervalMemory);
        	ftnLine.setLabelOffsetType(LengthAdjustmentType.EXPAND);
        	ftnLine.setPaintType(new SolidColor(getResources().getColor(R.color.graph_faceturn_line)));
        	ftnLine.setStroke(3.0f);
        	Plot.addDomainMarker(ftnLine, Layer.BACKGROUND);
        }else if(gNo == 3){
        	// Stored in fields so the axis button can remove them and add back one per view.
        	xpLine = new ValueMarker((mXPeek-HIT_POSTION)*DataIntervalMemory);
        	ypLine = new ValueMarker((mYPeek-HIT_POSTION)*DataIntervalMemory);
        	zpLine = new ValueMarker((mZPeek-HIT_POSTION)*DataIntervalMemory);
        	xpLine.setLabelOffsetType(LengthAdjustmentType.EXPAND);
        	xpLine.setPaintType(new SolidColor(getResources().getColor(R.color.x_peak_line)));
        	xpLine.setStroke(3.0f);
        	ypLine.setLabelOffsetType(LengthAdjustmentType.EXPAND);
        	ypLine.setPaintType(new SolidColor(getResources().getColor(R.color.y_peak_line)));
        	ypLine.setStroke(3.0f);
        	zpLine.setLabelOffsetType(LengthAdjustmentType.EXPAND);
        	zpLine.setPaintType(new SolidColor(getResources().getColor(R.color.z_peak_line)));
        	zpLine.setStroke(3.0f);
        	Plot.addDomainMarker(xpLine, Layer.BACKGROUND);
        	Plot.addDomainMarker(ypLine, Layer.BACKGROUND);
        	Plot.addDomainMarker(zpLine, Layer.BACKGROUND);
        }
        
        // The view with this id must be a chartView; a different type fails the cast.
        mChartView = (chartView) view.findViewById(id);
        mChartView.setChart(chart);

        return dataset;
    }

    /**
     * Builds a circular pie chart with an empty title bound to a new empty dataset. Section
     * colours are keyed by the four current key fields, so those must be computed first, and the
     * caller adds the values afterwards.
     */
    public PieDataset createPieChart(View view, int id, int title_id) {

        DefaultPieDataset dataset = new DefaultPieDataset();
        AFreeChart chart = ChartFactory.createPieChart("", dataset, false, false, false);
	    Resources res = getResources();

        chart.setBorderPaintType(new SolidColor(Color.BLUE));
        chart.setBorderStroke(2.0f);
        
        Font font = new Font(Typeface.SANS_SERIF,Typeface.BOLD, (int)(20 * metrics));
        TextTitle title = chart.getTitle();
        title.setPaintType(new SolidColor(Color.WHITE));
        title.setFont(font);

        PiePlot plot = (PiePlot) chart.getPlot();
        plot.setLabelFont(new Font("SansSerif", Typeface.NORMAL, (int)(14 * metrics)));
        // Shown instead of the pie when the dataset has no values.
        plot.setNoDataMessage("No data available");
        plot.setCircular(true);
        plot.setLabelGap(0.02);

        Log.d("TAG", "key:  "+keySupperSweetSpot + "," + keySweetSpot + "," + keyHazure + "," + keyOther);
        plot.setSectionPaintType(keySupperSweetSpot, new SolidColor(res.getColor(R.color.supper_sweetspot_color)));
        plot.setSectionPaintType(keySweetSpot, new SolidColor(res.getColor(R.color.sweetspot_color)));
        plot.setSectionPaintType(keyHazure, new SolidColor(res.getColor(R.color.hazure_color)));
        plot.setSectionPaintType(keyOther, new SolidColor(res.getColor(R.color.other_color)));
        
        mChartView = (chartView) view.findViewById(id);
        mChartView.setChart(chart);
        
        return dataset;
    }
	
	/**
	 * On the back key it dismisses and clears the double-click flag, returning true to consume the
	 * event. Any other key returns false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("TAG", "AAAAA");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
    		Log.d("TAG", "AAAAA");
            dismiss();
        	MainActivity.mIsDBClickEvent = false;
            return true;
        }
        return false;
    }

	/**
	 * The super call runs the fragment's own dismiss handling. The flag is then cleared on every
	 * way of closing, whether cancel, back or a done button.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		Log.d(TAG, "^^^^^^^^^^^^^^^^^^^^^" + MainActivity.mIsDBClickEvent);
		MainActivity.mIsDBClickEvent = false;
	}
}
