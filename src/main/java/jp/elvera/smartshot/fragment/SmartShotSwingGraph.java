/*
 * Shows one recorded swing as a drawn diagram: a grey oval with 2-degree wedges marking sample
 * positions, plus a figure with head, stick, ball and foot, all rendered into a bitmap set on an
 * ImageView. The constructor sizes the image from the display width, and onCreateView inflates the
 * layout, starts the frame animation and installs a double-tap handler. setSmartShotValue supplies
 * the data. reDraw then fills mPosBuf and the three serial buffers, sets the state text, calls
 * drawSwingColor and starts two half-turn rotations. The dialog opened on double-tap sends
 * whatever the last reDraw left in those buffers and in stateText, so reDraw must run after
 * onCreateView.
 */
package jp.elvera.smartshot.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.elvera.smartshot.MainActivity;
import jp.elvera.smartshot.R;
import jp.elvera.smartshot.model.AppDialog;
import jp.elvera.smartshot.model.SmartShotValue;

/**
 * Lint's fragment-constructor check is suppressed because the only constructor takes the display
 * size.
 */
@SuppressLint("ValidFragment")
public class SmartShotSwingGraph extends SmartShotGraphFragment {
	static final String TAG = SmartShotSwingGraph.class.getSimpleName();
	/**
	 * Set by reDraw from the shot state and passed to the dialog; it stays null until reDraw
	 * handles a value.
	 */
	public	String			stateText;
	// スイング線の真ん中の点のX座標
	private static final int HAND_CENTER_X = 110;
	// スイング線の真ん中の点のY座標（原点を左上の角とみなす）
	private static final int HAND_CENTER_Y = 80;
	// スイング線の横方向の長さ（真ん中の点が基準）
	private static final int HAND_LENGTH = 40;
	// ティの縦方向の長さ（真ん中の点が基準）
	private static final int DRIVER_LENGTH = 50;
	// ボールの縦方向の長さ（ティが基準）
	private static final int BALL_SIZE = 3;
	/**
	 * Design space for every drawing coordinate is 220 by 240 units; the image height factor
	 * 1.0909091 equals 240/220, so the image keeps this aspect ratio.
	 */
	private static final float ANIME_WIDTH = 220;
	private static final float ANIME_HEIGHT = 240;
	/**
	 * Rotation images are this many units wide and twice as tall, pivoting on the image's vertical
	 * centre line.
	 */
	private static final float ANIME_CLEAR_R = 92;
	/**
	 * Each half turn takes this many milliseconds.
	 */
	private static final int DURATION_SPEED = 1000;
	private AnimationDrawable frameAnimation;
	private int DisplayWidth, DisplayHeight;
	private int ImageWidth;
	private int ImageHeight;
	/**
	 * Pixels per design unit, equal to ImageWidth / 220; for a 1080-pixel display, ImageWidth is
	 * 972, ImageHeight is 1060 and scale is about 4.418.
	 */
	private float scale;
	// Legendの分割数（目盛りの数で見ると+1）
	private static final int LEGEND_NUM = 10;
	/**
	 * Static and written by reDraw, so every instance shares it: 100 for TRY and 98 for HIT. The
	 * sample with this index is drawn at the bottom of the oval.
	 */
	private static int HIT_POS = 100;
	/**
	 * Degrees of arc given to each sample index.
	 */
	private static int AVERAGE_ANGLE = 2;
	private SmartShotValue mValue;
	/**
	 * Filled by getSwingState and then updated by getNewCurvePeak in reDraw; entries 0 to 2 are
	 * read as the X, Y and Z sample indices for the coloured wedges and sent as the dialog's
	 * peaks.
	 */
	private int [] mPosBuf = new int [5];
	/**
	 * Each buffer holds 200 samples, the same count drawSwingColor walks; until reDraw fills them
	 * they are all zero.
	 */
	private float [] xSerialBuff = new float [200];
	private float [] ySerialBuff = new float [200];
	private float [] zSerialBuff = new float [200];
	private float [] TAV = new float [200];
	
	
	public SmartShotSwingGraph(int dispW, int dispH) {
		DisplayWidth = dispW;
		DisplayHeight = dispH;
		ImageWidth = (int)(DisplayWidth * 0.90);
		ImageHeight = (int)(ImageWidth * 1.0909091f);
		scale = (float) ImageWidth / ANIME_WIDTH;

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflate the layout for this fragment
		mRootView = inflater.inflate(
				R.layout.fragment_swing_graph , container, false);
		
		final ImageView im = (ImageView) mRootView.findViewById(R.id.swing_image);
		final ImageView view = (ImageView) mRootView.findViewById(R.id.ro1_image);
		
		// In show-all mode neither the frame animation nor the touch handler is set up.
		if (MainActivity.showAllDataFlag == false) {
			im.setVisibility(View.VISIBLE);
			im.setAdjustViewBounds(true);
			im.setLayoutParams(new FrameLayout.LayoutParams(ImageWidth, ImageHeight));
			im.setBackgroundResource(R.drawable.swing_animation);
			
			frameAnimation = (AnimationDrawable)im.getBackground();
			frameAnimation.start();
			
			GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener(){
				@Override
				public boolean onDown(MotionEvent e) {
					// Returning true on the down event makes the detector's result keep the rest
					// of the gesture flowing to this view, which double-tap detection needs.
					return true;
				}
				public boolean onDoubleTapEvent(MotionEvent e) {
					
			        // A double-tap does nothing without a value or in show-all mode.
			        if (MainActivity.showAllDataFlag == true || mValue == null) {
			        	return super.onDoubleTapEvent(e);
					}
					// This activity-wide flag blocks a second dialog; it is set just below and
					// never cleared in this class.
					if (MainActivity.mIsDBClickEvent == true) {
						return MainActivity.mIsDBClickEvent;
					}
					else {
					
			        MainActivity.mIsDBClickEvent = true;
			     	Bundle bundle = new Bundle();
					bundle.putInt(AppDialog.FIELD_LAYOUT, R.layout.graph_a_dialog);
					bundle.putInt(AppDialog.FIELD_TITLE, R.string.title_section4_dialog);
					bundle.putInt(AppDialog.FIELD_TAB, 3);
					bundle.putString(AppDialog.FIELD_TEXT, mValue.strDate);
					bundle.putString(AppDialog.FIELD_STATE, stateText);
					bundle.putFloatArray(AppDialog.FIELD_BUFF_X,xSerialBuff);
					bundle.putFloatArray(AppDialog.FIELD_BUFF_Y,ySerialBuff);
					bundle.putFloatArray(AppDialog.FIELD_BUFF_Z,zSerialBuff);
					bundle.putFloatArray(AppDialog.FIELD_BUFF_CX, MainActivity.cx);
					bundle.putFloatArray(AppDialog.FIELD_BUFF_CY, MainActivity.cy);
					bundle.putFloatArray(AppDialog.FIELD_BUFF_CZ, MainActivity.cz);
					bundle.putInt(AppDialog.X_PEEK,mPosBuf[0]);
					bundle.putInt(AppDialog.Y_PEEK,mPosBuf[1]);
					bundle.putInt(AppDialog.Z_PEEK,mPosBuf[2]);
					AppDialog tDlg = new AppDialog();
					tDlg.setArguments(bundle);
	        	
					tDlg.show(getFragmentManager(), "graph_a");
					}	        	
			        
					
					return super.onDoubleTapEvent(e);
				}
			};
			final GestureDetector gesture = new GestureDetector(getActivity(), gestureListener);
			mRootView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent e) {
					// Every touch goes to the detector, and its result decides whether the view
					// keeps receiving the gesture.
					return gesture.onTouchEvent(e);
				}
			});
		}
		return mRootView;
	}

	public void setSmartShotValue(SmartShotValue value) {
		mValue = value;
	}
    
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Needs mRootView from onCreateView. It takes one of three paths: show-all mode draws the
	 * range wedge, a null value plays the outline animation, and a shot computes peaks and draws
	 * per-sample wedges.
	 */
	public void reDraw() {
		
		final ImageView im = (ImageView) mRootView.findViewById(R.id.swing_image);
		final ImageView im1 = (ImageView) mRootView.findViewById(R.id.ro1_image);
		final ImageView im2 = (ImageView) mRootView.findViewById(R.id.ro2_image);
		final FrameLayout fl1 = (FrameLayout) mRootView.findViewById(R.id.ro1_FrameLayout);
		final FrameLayout fl2 = (FrameLayout) mRootView.findViewById(R.id.ro2_FrameLayout);
		
		// The head image is 2 × HAND_LENGTH units square, and the padding centres it at y = 80
		// units, the head circle's centre; with scale 4.418, imW is 353 and pd is (int)(353.45 −
		// 176) = 177.
		final int imW = (int)(40 * scale * 2.0f);
		final int imH = (int)(40 * scale * 2.0f);
		int pd= (int)(80 * scale - imH/ 2 );
		FrameLayout fl = (FrameLayout) mRootView.findViewById(R.id.head3d_framelayout);
		fl.setPadding(0, pd,0,0);
		ImageView im3d = (ImageView) mRootView.findViewById(R.id.imageView1);
		im3d.setImageResource(R.drawable.head3d);
		im3d.setAdjustViewBounds(true);
		im3d.setLayoutParams(new FrameLayout.LayoutParams(imW, imH));
		im3d.setVisibility(View.INVISIBLE);
		
		final Button   bt = (Button) mRootView.findViewById(R.id.speed_title_button);
		bt.setText(R.string.title_section4_foot);
    	TextView textTitle = (TextView)mRootView.findViewById(R.id.data_graph_title);
    	TextView textState = (TextView)mRootView.findViewById(R.id.data_graph_state_text);
    	textState.setVisibility(View.VISIBLE);
		// Show-all mode marks the peak range from mValue with one red wedge, then returns before
		// the rotation animations.
		if (MainActivity.showAllDataFlag == true) {
	    	if (MainActivity.mShowAllType == SmartShotValue.VIEW_ALL_DATA) {
	    		textTitle.setText(mValue.strDate + "  " + getString(R.string.label_show_all));        	
	    	} else if (MainActivity.mShowAllType == SmartShotValue.VIEW_COURSE_DATA) {
	    		textTitle.setText(mValue.strDate + "  " + getString(R.string.label_show_course));
	    	}
        	textState.setVisibility(View.INVISIBLE);
        	im3d.setVisibility(View.VISIBLE);
        	im.setVisibility(View.INVISIBLE);
        	drawSwingColor(100,MainActivity.mShowAllType);
        	bt.setText(R.string.title_section4_foot_avg);
			return;
		}	
				
		LinearLayout.LayoutParams	param = new LinearLayout.LayoutParams(ImageWidth,ImageHeight);
		im.setLayoutParams(new FrameLayout.LayoutParams(ImageWidth,ImageHeight));
		im1.setVisibility(View.VISIBLE);
		im2.setVisibility(View.VISIBLE);
		im.setAdjustViewBounds(true);
		im1.setAdjustViewBounds(true);
		im2.setAdjustViewBounds(true);
		im.setBackgroundResource(R.drawable.swing_animation);
		AnimationDrawable frameAnimation = (AnimationDrawable)im.getBackground();
		
		// Without a value only the blue outline from drawSwingAnime is shown over the frame
		// animation.
		if (mValue == null) {
			drawSwingAnime();
			// Without a shot, the swing animation plays for about 1.2 seconds and is then stopped
			// on the UI thread, which runs it.
			im.postDelayed(new Runnable() {
				public void run() {
					frameAnimation.stop();
				}
			}, 1200);
			return;
		} 
		else
			frameAnimation.stop();
		
		// Dashes in the date become colons for the title.
		String vStr = mValue.strDate.replaceAll("-", ":");
    	textTitle.setText(vStr);
    	
    	int state = mValue.isHit();
    	
    
    	im3d.setVisibility(View.VISIBLE);
    	// Order matters: getSwingAcc fills the axis buffers that getNewCurvePeak reads to update
    	// mPosBuf, and drawSwingColor below reads mPosBuf.
    	SmartShotValue.getSwingState(mValue.getValues(), mPosBuf);
    	SmartShotValue.getSwingAcc(mValue.getValues(), xSerialBuff, ySerialBuff, zSerialBuff, null, false, state);
		SmartShotValue.getNewCurvePeak(xSerialBuff, ySerialBuff, zSerialBuff, mPosBuf);
		
		textState.setText( "" );
  		// For invalid shots, or states other than TRY and HIT, HIT_POS keeps its earlier value,
  		// possibly one set by another instance.
  		if(!mValue.invalidFlg && state != SmartShotValue.INVALID){
  			if (state == SmartShotValue.TRY ) {
  				stateText = getString(R.string.invalid_try);	
  				HIT_POS = 100;
			} else if (state == SmartShotValue.HIT) {
  				stateText = getString(R.string.invalid_hit);
  				HIT_POS = 98;
			}
  		} else {
  			stateText = getString(R.string.invalid_err);
  		}
  		
  		textState.setText(stateText);
		drawSwingColor(100,0);
			
		// The left image ends at the horizontal centre; with ImageWidth 972 and scale 4.418 the
		// padding is (int)(486 − 406.46) = 79 and the image is 406 by 812 pixels.
		int padding = (int)(ImageWidth/2 - ANIME_CLEAR_R * scale - 0 * scale) ; 
		fl1.setPadding(padding, 0,0,0);
		im1.setLayoutParams(new FrameLayout.LayoutParams((int)(ANIME_CLEAR_R * scale), (int)(ANIME_CLEAR_R* scale) * 2));
		im1.setBackgroundResource(R.drawable.rotation1);
		
		fl2.setPadding((int)(ImageWidth/2 - 0 * scale), 0,0,0);
		im2.setLayoutParams(new FrameLayout.LayoutParams((int)(ANIME_CLEAR_R * scale), (int)(ANIME_CLEAR_R * scale) * 2));
		im2.setBackgroundResource(R.drawable.rotation2);
		
		AnimationSet set1 = new AnimationSet( true );
		// Pivot (R, R) is the middle of im1's right edge, so it swings a half turn about the
		// image's centre line; im2 below uses (0, R), the middle of its left edge.
		RotateAnimation rotate = new RotateAnimation( 0, -180, (ANIME_CLEAR_R * scale) , (ANIME_CLEAR_R * scale) );
		set1.addAnimation( rotate );
		set1.setDuration( DURATION_SPEED );
		set1.setInterpolator(new AccelerateInterpolator());
		im1.startAnimation( set1 );
		// ViewGroup still draws a child whose animation is running, so the image shows only while
		// it rotates.
		im1.setVisibility(View.INVISIBLE);
		
		AnimationSet set2 = new AnimationSet( true );
		RotateAnimation rotate2 = new RotateAnimation( 0, -180, 0, (ANIME_CLEAR_R * scale));
		set2.addAnimation( rotate2 );
		set2.setDuration( DURATION_SPEED );
		set2.setInterpolator(new DecelerateInterpolator());
		im2.startAnimation( set2 );
		im2.setVisibility(View.INVISIBLE);
		set2.setStartOffset(DURATION_SPEED);	
	}

	/**
	 * Draws the blue oval outline and head circle on a transparent bitmap and shows it in the
	 * swing image.
	 */
	private void drawSwingAnime() {
		Paint paint = new Paint(); 	
		
		ImageView view = (ImageView) mRootView.findViewById(R.id.swing_image);

		Bitmap bg = Bitmap.createBitmap( ImageWidth, ImageHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas( bg );
		
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		RectF oval7 = new RectF( 20 * scale, 20 * scale, 200 * scale, 165 * scale);
		paint.setColor(Color.rgb(0,0,255));
		canvas.drawOval(oval7, paint );
			
		paint.setColor(Color.rgb(0,0,255));
		canvas.drawCircle(HAND_CENTER_X * scale, HAND_CENTER_Y * scale, HAND_LENGTH * scale, paint);

		ImageView im = (ImageView)mRootView.findViewById(R.id.swing_image);
		
		im.setImageBitmap( bg );
		im.setVisibility( View.VISIBLE );
	}
	
	/**
	 * The design-unit coordinates use the field this.scale, not this parameter. Mode 0 colours
	 * wedges at mPosBuf indices; any other mode reads a peak range from mValue, so mValue must be
	 * set.
	 */
	private void drawSwingColor(float scale, int mode) 
	{
		Paint paint = new Paint(); 
		int angles[] = null;	
		RectF rectf;
		float density = MainActivity.getMetrics();
		ImageView view = (ImageView) mRootView.findViewById(R.id.swing_image);
		
		if ( mode != 0){
			// Only the first two entries are read, as the start and end sample indices of the
			// range.
			angles = mValue.getXYZPeakRange( mValue.hitString, mode);
		} 
			
		Bitmap bg = Bitmap.createBitmap( ImageWidth, ImageHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas( bg );
		// Clears the bitmap to fully transparent, so only the shapes drawn below are opaque.
		canvas.drawColor(0);
		
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(5);
	
		/* 外円の描画 */
		paint.setColor(Color.rgb(192,192,192));
		/* 外円の外接を表す四角形の指定 */
		RectF oval7 = new RectF( 20 * this.scale, 20 * this.scale, 200 * this.scale, 165 * this.scale);
		canvas.drawOval(oval7, paint );
	
		if (mode == 0) {
			// Android angles run clockwise from the +x axis. With HIT_POS 100, startAngle is 289
			// and sample i spans 289 − 2i to 291 − 2i degrees, so sample 100 spans 89 to 91, at
			// the bottom; with HIT_POS 98, startAngle is 285 and sample 98 lands there too.
			int startAngle  = (HIT_POS * AVERAGE_ANGLE + 90) - 1;
			for(int i=0;i < 200; i++) {
				// If two axes share an index, only the first match in X, Y, Z order is coloured.
				// Indices outside 0 to 199 draw nothing.
				if(i == mPosBuf[0]) {
					paint.setColor(getResources().getColor( R.color.graph_x ));
					canvas.drawArc(oval7,  startAngle - AVERAGE_ANGLE * i, AVERAGE_ANGLE, true, paint);
					continue;
				}
				else if(i == mPosBuf[1]) {
					paint.setColor(getResources().getColor( R.color.graph_y ));
					canvas.drawArc(oval7,  startAngle - AVERAGE_ANGLE * i, AVERAGE_ANGLE, true, paint);
					Log.d(TAG, "-----i----- =" +i);
					continue;
				}
				else if(i == mPosBuf[2]) {
					paint.setColor(getResources().getColor( R.color.graph_z ));
					canvas.drawArc(oval7,  startAngle - AVERAGE_ANGLE * i, AVERAGE_ANGLE, true, paint);
				}
			}
		} else {
			Log.d(TAG, "-----xyz angle -------" + angles[0] + "," + angles[1]);
			// This uses the same mapping as mode 0: with HIT_POS 100 and the range 90 to 110,
			// sAngle is 70 and rAngle is 40, covering 70 to 110 degrees, the wedges of samples 110
			// through 90.
			int sAngle  = 90 + AVERAGE_ANGLE * (HIT_POS - angles[1]);
			int rAngle = AVERAGE_ANGLE * (angles[1] - angles[0]);
			paint.setColor(Color.rgb(255, 0, 0));
			canvas.drawArc(oval7,  sAngle, rAngle, true, paint);
			paint.setTextSize( 20 * density );
		}
		
        /* 頭の描画 */
		paint.setStyle(Paint.Style.FILL);
		// Filled white so the head covers the wedges beneath it, at the centre used for the head
		// image in reDraw.
		paint.setColor(Color.rgb(255,255,255));
		canvas.drawCircle(HAND_CENTER_X * this.scale, HAND_CENTER_Y * this.scale, HAND_LENGTH * this.scale, paint);
		
        /* ボールの描画 */
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(Color.rgb(0,0,0));
		canvas.drawCircle(113 * this.scale, 170 * this.scale, BALL_SIZE * this.scale, paint);
	   
	   /* 棒の描画 */
		canvas.drawLine(HAND_CENTER_X * this.scale, 120 * this.scale, HAND_CENTER_X * this.scale, 175 * this.scale, paint);
		
	   /* 足の描画 */        
	   	rectf = new RectF(100 * this.scale, 164 * this.scale, 120 * this.scale, 176 * this.scale);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.rgb(0,0,255));
		// A sweep of 180 degrees starting at 90 fills the left half of the ellipse.
		canvas.drawArc( rectf, 90, 180, true, paint );
	   
	   /* 頭と手点線の描画 */
		paint.setPathEffect(new DashPathEffect(new float[]{5,5},0));
		canvas.drawLine(HAND_CENTER_X * this.scale, HAND_CENTER_Y * this.scale, HAND_CENTER_X * this.scale,
						  120 * this.scale, paint);
	   
		ImageView im = (ImageView)mRootView.findViewById(R.id.swing_image);
		
		im.setImageBitmap( bg );
		im.setVisibility( View.VISIBLE );
	}
}
