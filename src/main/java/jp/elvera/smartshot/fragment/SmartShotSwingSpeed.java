/*
 * Builds a swing-speed screen from an inflated layout and paints a bitmap for the swing image in
 * one of three ways, chosen by reDraw: a blue outline while live, a seven-colour speed ring for
 * one stored record, or a red peak-to-hit wedge when averages over many records are shown. The
 * constructor derives the image size and scale from the display width; onCreateView positions the
 * speed labels and starts the frame animation; setSmartShotValue supplies the record, null meaning
 * live. In record mode reDraw fills the acceleration buffers and peak index through
 * SmartShotValue.getSwingAcc before drawSwingColor reads TAV and the static HIT_POS. A double tap
 * later passes the same TAV and peak to an AppDialog, so it carries whatever reDraw last computed.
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
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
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

@SuppressLint("ValidFragment")
public class SmartShotSwingSpeed extends SmartShotGraphFragment implements Animation.AnimationListener{
	
	/** タグ. */
    static final String TAG = SmartShotSwingSpeed.class.getSimpleName();

    //  アニメーション用変数
    private AnimationDrawable frameAnimation;
    
	/**
	 * Record being shown; null makes reDraw use live mode and makes a double tap fall through
	 * without opening the dialog.
	 */
	private SmartShotValue mValue;
	private int DisplayWidth;
	private int DisplayHeight;
	private int ImageWidth;
	private int ImageHeight;
	/**
	 * Design coordinate space of the swing drawing; every drawing coordinate below is in these
	 * units and multiplied by scale.
	 */
	private final static float ANIME_WIDTH = 220;
	private final static float ANIME_HEIGHT = 240;
	/**
	 * Radius, in design units, of the club rotation images; each image is this wide and twice as
	 * tall.
	 */
	private final static float ANIME_CLEAR_R = 92;
	
	/**
	 * Sample index of the hit; drawSwingColor turns it into the ring's start angle, 100 giving 289
	 * degrees and 98 giving 285.
	 */
	private static int HIT_POS = 100;
	/**
	 * Degrees of arc given to each sample, so 200 samples span 400 degrees.
	 */
	private static int AVERAGE_ANGLE = 2;
	
	/**
	 * Per-axis buffers of 200 samples, filled only by SmartShotValue.getSwingAcc in reDraw.
	 */
	private float[] xSerialBuff = new float[200];
	private float[] ySerialBuff = new float[200];
	private float[] zSerialBuff = new float[200];
	/**
	 * Per-sample values from getSwingAcc; drawSwingColor maps each to a colour and the double-tap
	 * dialog receives the whole array.
	 */
	private float[] TAV = new float[200];

	/**
	 * Index of the head-acceleration peak returned by getSwingAcc; stays 0 until a record has been
	 * drawn.
	 */
	private int mSAccPeak;
	
	private static final int LEGEND_NUM = 6;
	
	private static final int DRIVER_LENGTH = 50;
	private static final int HAND_LENGTH = 40;
	private static final int DURATION_SPEED = 1000;
	
	private static final int BALL_SIZE = 3;
	
	/**
	 * Swing-state message chosen in reDraw and handed to the dialog; null until a record is drawn.
	 */
	public String stateText; 

	//ディスプレイに合わせたX,Y座標の係数
	private float scale;
	
	/** グリップの中心座標. */
    private static final int HAND_CENTER_X = 110;
    /**
     * Grip centre in design units; the hand circle, ball marker, club line and speed label offsets
     * are all placed relative to it.
     */
    private static final int HAND_CENTER_Y = 80;
	
	/**
	 * Example: width 1080 gives ImageWidth 972, ImageHeight (int)(972 * 240/220) = 1060 and scale
	 * 972/220, about 4.42.
	 */
	public SmartShotSwingSpeed(int width, int height){
		DisplayWidth = width;
		DisplayHeight = height;
		ImageWidth = (int)(DisplayWidth * 0.9);
		ImageHeight = (int)(ImageWidth * (ANIME_HEIGHT / ANIME_WIDTH));
		scale = ImageWidth/ANIME_WIDTH;
	}

	/**
	 * Inflates the layout and places the speed labels; the animation and double-tap handling are
	 * set up only outside the all-data mode.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		this.mRootView = inflater.inflate(R.layout.fragment_swingspeed, container, false);

		ImageView im = (ImageView) mRootView.findViewById(R.id.swing_image);
		final ImageView view = (ImageView)mRootView.findViewById(R.id.ro1_imageView);

		//ヘッドスピード、ヒットスピードの表示位置を計算
		int textH = (int) (40 * scale);
		FrameLayout fl1 = (FrameLayout) this.mRootView.findViewById(R.id.speedTxt_FrameLayout);
		FrameLayout fl2 = (FrameLayout) this.mRootView.findViewById(R.id.hitTxt_FrameLayout);
		// With scale 4.42, textH is 176, so the head-speed frame sits 177 px down and the
		// hit-speed frame 353 px down, one text height lower.
		fl1.setPadding(0, (int)(HAND_CENTER_Y * scale - textH), 0, 0);
		fl2.setPadding(0, (int)(HAND_CENTER_Y * scale), 0, 0);

		//Home画面からの呼び出し（すべてのデータ）は画像を表示しない
		if (MainActivity.showAllDataFlag) {
			// Returning here skips the frame animation and the touch listener, so the all-data
			// view never opens the graph dialog.
			return this.mRootView;
		}

		im.setVisibility(View.VISIBLE);
		im.setAdjustViewBounds(true);

		//アニメのサイズを設定
		im.setLayoutParams(new FrameLayout.LayoutParams(ImageWidth,ImageHeight));
		im.setBackgroundResource(R.drawable.swing_animation);

		// The cast relies on swing_animation being an animation-list drawable.
		frameAnimation = (AnimationDrawable)im.getBackground();
		frameAnimation.start();
		
		//グラフ部分をダブルタップ
		final GestureDetector gesture = new GestureDetector(getActivity(),
				new GestureDetector.SimpleOnGestureListener() {

					// Opens the graph dialog for the current record; GestureDetector calls this
					// for each event of the second tap.
					@Override
					public boolean onDoubleTapEvent(MotionEvent event) {
						if (!MainActivity.showAllDataFlag){
							if (null == mValue) return super.onDoubleTapEvent(event);
							// While the shared flag is set the handler returns at once, so the
							// several events of one double tap open only one dialog.
							if (MainActivity.mIsDBClickEvent) return MainActivity.mIsDBClickEvent;
							MainActivity.mIsDBClickEvent = true;
							
							Bundle arguments = new Bundle();
							arguments.putInt(AppDialog.FIELD_LAYOUT, R.layout.graph_a_dialog);
							arguments.putInt(AppDialog.FIELD_TITLE, R.string.title_section3_dialog);
							arguments.putInt(AppDialog.FIELD_TAB, 2);
							
							//タイトルを渡す 
							arguments.putString(AppDialog.FIELD_TEXT, mValue.strDate);
							arguments.putString(AppDialog.FIELD_STATE,stateText); //スイング状態
							
							// TAV and mSAccPeak hold the values from the most recent reDraw, so a
							// double tap before any record draw sends zeros.
							arguments.putFloatArray(AppDialog.FIELD_BUFF_X, TAV);					//加速度データを到達時間配列に変換
							arguments.putFloatArray(AppDialog.FIELD_BUFF_Y, MainActivity.tc);  	//時間データ
							arguments.putInt(AppDialog.FACE_TURN_POSITION, mSAccPeak);     //ヘッド加速度最大データ位置
							//比較データのピーク位置を渡す（ピークカーソル用）
							arguments.putInt(AppDialog.FACE_TURN_POSITION_COMP, MainActivity.mPeakPositionComp);
							
							AppDialog ad = new AppDialog();
							ad.setArguments(arguments);

							ad.show(getFragmentManager(), "graph_a");
						}
						return super.onDoubleTapEvent(event);
					}
					// Returning true for the down event makes onTouch consume it, so the view
					// keeps getting the rest of the gesture and double taps can be detected.
					@Override
					public boolean onDown(MotionEvent event) {
						return true;
					}
				});

		this.mRootView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gesture.onTouchEvent(event);
			}
		});
		
		return this.mRootView;
	}
	
	/**
	 * Must be set before reDraw; reDraw treats null as live mode.
	 */
	public void setSmartShotValue(SmartShotValue mValue) {
		this.mValue = mValue;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
    /**
     * Refreshes labels and the swing image, choosing between the all-data averages, live mode and
     * a stored record.
     */
    public void reDraw(){
		ImageView im = (ImageView) mRootView.findViewById(R.id.swing_image);
		final ImageView im1 = (ImageView) mRootView.findViewById(R.id.ro1_imageView);
		final ImageView im2 = (ImageView) mRootView.findViewById(R.id.ro2_imageView);
		final FrameLayout fl1 = (FrameLayout) mRootView.findViewById(R.id.ro1_FrameLayout);
		final FrameLayout fl2 = (FrameLayout) mRootView.findViewById(R.id.ro2_FrameLayout);
		// Fragment1のLayout格納用
		LinearLayout lyHeadSpeed = (LinearLayout) mRootView.findViewById(R.id.head_speed_LinerLayout);
		LinearLayout lyHitSpeed = (LinearLayout) mRootView.findViewById(R.id.hit_speed_LinerLayout);
		lyHeadSpeed.setVisibility(View.VISIBLE);
		lyHitSpeed.setVisibility(View.VISIBLE);
		
		TextView txtHeadSpeed = (TextView) mRootView.findViewById(R.id.head_speed_textView);
		TextView txtHitSpeed = (TextView) mRootView.findViewById(R.id.hit_speed_textView);

		/** タイトル変更用ボタン */
 		Button bt = (Button) mRootView.findViewById(R.id.speed_title_button);
		bt.setText(R.string.title_section3_foot);
		TextView textTitle = (TextView) mRootView.findViewById(R.id.data_speed_title);
		final TextView textState = (TextView) mRootView.findViewById(R.id.data_speed_state_text);
		textState.setVisibility(View.VISIBLE);
		
		TextView textSpeedTitle = (TextView) mRootView.findViewById(R.id.label_head_speed_textView);
		TextView textHitSpeedTitle = (TextView) mRootView.findViewById(R.id.label_hit_speed_textView);
		
		// Data表示の場合
		if (MainActivity.showAllDataFlag) {
			// For any other show type the title keeps its layout text.
			if (MainActivity.mShowAllType == SmartShotValue.VIEW_ALL_DATA) {
				textTitle.setText(mValue.strDate + "  " + getString(R.string.label_show_all));
			} else if (MainActivity.mShowAllType == SmartShotValue.VIEW_COURSE_DATA){
				textTitle.setText(mValue.strDate + "  " + getString(R.string.label_show_course));
			}

			textState.setVisibility(View.INVISIBLE);
			//平均スピード用のラベル表示
			textSpeedTitle.setText(R.string.label_head_avgspeed);
			textHitSpeedTitle.setText(R.string.label_hit_avgspeed);
			
			// Averages are shown as given, without the mile conversion used for single records.
			float hs = mValue.getAvgHeadSpeed(mValue.hitString,MainActivity.mShowAllType);
			txtHeadSpeed.setText(String.format("%.1f", hs));
			hs = mValue.getAvgHitSpeed(mValue.hitString,MainActivity.mShowAllType);
			txtHitSpeed.setText(String.format("%.1f", hs));
 		
			im.setVisibility(View.INVISIBLE);
			
			//ピーク位置からヒットまでの範囲を表示
			drawMaxSwingRange(MainActivity.mShowAllType);

			// Returns before the animation setup, leaving the rotation images and frame animation
			// as they were.
			bt.setText(R.string.title_section3_foot_avg);

			return;
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ImageWidth,ImageHeight);
		im.setLayoutParams(new FrameLayout.LayoutParams(ImageWidth,ImageHeight));
		im1.setVisibility(View.VISIBLE);
		im2.setVisibility(View.VISIBLE);
		im.setAdjustViewBounds(true);
	    im1.setAdjustViewBounds(true);
	    im2.setAdjustViewBounds(true);
		im.setBackgroundResource(R.drawable.swing_animation);

	    // A new AnimationDrawable from the background just set, not the field started in
	    // onCreateView.
	    final AnimationDrawable frameAnimation = (AnimationDrawable)im.getBackground();
		
		// Live mode hides both speed panels, draws the outline over the playing frame animation,
		// and stops it 1.2 s later.
		if (this.mValue == null) {		// Liveモードの場合
			lyHeadSpeed.setVisibility(View.INVISIBLE);
			lyHitSpeed.setVisibility(View.INVISIBLE);
			// スイングアニメーション表示
			drawSwingAnime();
			
			// 1.2秒後にアニメーションを停止 (on the UI thread, which runs it)
			im.postDelayed(new Runnable() {
				public void run() {
					// アニメーションを停止 
					frameAnimation.stop();
				}
			}, 1200);

		} else {		// DBの場合
			// アニメーションを停止 
			frameAnimation.stop();

			// Example: a date string with hyphens as separators is shown with colons instead.
			String vStr = mValue.strDate.replaceAll("-", ":");
			textTitle.setText(vStr);
			textSpeedTitle.setText(R.string.label_head_speed);
			textHitSpeedTitle.setText(R.string.label_hit_speed);
			
			// The state feeds getSwingAcc, which fills the four buffers and returns the peak
			// index; this must happen before drawSwingColor reads TAV.
			int state = mValue.isHit();

			//スマートショットデータからヘッド加速度を表す配列とピーク位置を得る
			mSAccPeak = SmartShotValue.getSwingAcc(mValue.getValues(), this.xSerialBuff,
							this.ySerialBuff,this.zSerialBuff, this.TAV,true, state);

			textState.setText("");
			
			//スイング状態の表示
			if (mValue.invalidFlg || state == SmartShotValue.INVALID) {
				// Invalid records and TRY both hide the hit speed; a state matching none of the
				// three cases keeps the previous stateText and HIT_POS.
				stateText = getString(R.string.invalid_err);
				lyHitSpeed.setVisibility(View.INVISIBLE);
				HIT_POS = 100;
			} else {
				if (state == SmartShotValue.TRY ) {
					stateText = getString(R.string.invalid_try);
					lyHitSpeed.setVisibility(View.INVISIBLE);
	            	// HIT_POS is static, so it is shared by every instance. Every state sets it,
	            	// and drawSwingColor reads it, so it must be set before that call.
	            	HIT_POS = 100;

				} else if(state == SmartShotValue.HIT){
					// Only a hit shows a hit speed.
					stateText = getString(R.string.invalid_hit);
	            	float hs = mValue.getHitSpeed();
	            	//mAppLanguageが0以外の場合はマイル表示に換算
	            	if (MainActivity.mAppLanguage != 0) {
						// The factors turn m/s into km/h and then into miles per hour: hs 40 gives
						// 144 km/h, about 89.5 mph, shown as "89".
						txtHitSpeed.setText(String.format("%.0f",(hs * 3.6 /1.609)));
	            	} else {
						txtHitSpeed.setText(String.format("%.1f", hs));
	            	}
	            	
					// Moves the ring start two samples back, to 285 degrees instead of 289.
					HIT_POS = 100 -2;	//ヒットありの場合のヒット位置
				}
			}
			
			// The argument is not read; the ring placement comes from HIT_POS.
			drawSwingColor(100.0f);
	
			textState.setText(stateText);
			
			float hs = mValue.getHeadSpeed();
			//mAppLanguageが0以外の場合はマイル表示に換算
        	if (MainActivity.mAppLanguage != 0) {
				txtHeadSpeed.setText(String.format("%.0f",(hs * 3.6 /1.609)));
        	} else {
				txtHeadSpeed.setText(String.format("%.1f", hs));
        	}
			
			// Example: hs 40 becomes "42.5", or with miles (42.5 * 3.6 / 1.609) is about 95.1,
			// shown as "95".
			if (state == SmartShotValue.TRY ) {
				// For state 2 this replaces the head-speed text set above, in the same unit.
				txtHeadSpeed.setText(MainActivity.mAppLanguage != 0 ? String.format("%.0f", ((hs + 2.5) * 3.6 / 1.609))
						: String.format("%.1f", hs + 2.5));
			}

			int pos = 0;
			// With ImageWidth 972 and scale 4.42, R*scale is about 406, so im1's frame starts at x
			// = 486 - 406 = 80 and ends at the centre line.
			int pos1 = (int)(ImageWidth/2 - (ANIME_CLEAR_R * scale) - (0 * scale));

			fl1.setPadding(pos1,pos,pos,pos);
			// Both images are R*scale wide and 2R*scale tall, meeting at the horizontal centre of
			// the swing image.
			im1.setLayoutParams(new FrameLayout.LayoutParams((int)(ANIME_CLEAR_R * scale),(int)(ANIME_CLEAR_R * scale)*2));
			im1.setBackgroundResource(R.drawable.rotation1);

			pos1 = (int)(ImageWidth/2 - (0 * scale));
			fl2.setPadding(pos1,pos,pos,pos);
			im2.setLayoutParams(new FrameLayout.LayoutParams((int)(ANIME_CLEAR_R * scale),(int)(ANIME_CLEAR_R * scale)*2));
			im2.setBackgroundResource(R.drawable.rotation2);

			//ドライバーをバック側に回転
		    AnimationSet set1 = new AnimationSet(true);
		    // The pivot is im1's right edge at mid-height, the same screen point as im2's pivot,
		    // so both halves turn about one shared centre by -180 degrees, counter-clockwise.
		    RotateAnimation rotate1 = new RotateAnimation(0,-180,  ANIME_CLEAR_R * scale, ANIME_CLEAR_R * scale);

			set1.addAnimation(rotate1);
		    set1.setDuration(DURATION_SPEED);
		    set1.setInterpolator(new AccelerateInterpolator());
			// Android still draws a child whose view animation is running, so the image shows
			// during the rotation and is hidden once it ends.
			im1.startAnimation(set1);
		    im1.setVisibility(View.INVISIBLE);
		    
			//ドライバーを打撃
		    AnimationSet set2 = new AnimationSet(true);
		    // Pivot at im2's left edge, mid-height: the shared centre with im1.
		    RotateAnimation rotate2 = new RotateAnimation(0, -180,  0,ANIME_CLEAR_R * scale);
			set2.addAnimation(rotate2);
			set2.setDuration(DURATION_SPEED);
			//最後にストップっぽく速度を落とす
		    set2.setInterpolator(new DecelerateInterpolator());
			im2.startAnimation(set2);
			im2.setVisibility(View.INVISIBLE);
			//アドレスの状態で1秒停止
			set2.setStartOffset(DURATION_SPEED);

		}

		
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	/**
	 *  ゴルフクラブのスイングアニメーション描画
	 */
	private void drawSwingAnime() {

        Paint paint = new Paint();
        ImageView view = (ImageView)mRootView.findViewById(R.id.swing_image);
        // The bitmap matches the image size, so design coordinates times scale land on the
        // displayed frame.
        Bitmap bitmap = Bitmap.createBitmap(ImageWidth, ImageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        
        // 楕円の外接矩形を設定
        RectF  ovalF = new RectF(20*scale, 20*scale, 200*scale, 165*scale);
        paint.setColor(Color.rgb(0x00,0x00,0xff));
        canvas.drawOval(ovalF, paint);//楕円
        
        paint.setColor(Color.rgb(0x00, 0x00, 0xff));
 
        // Only outlines are drawn: the swing oval and the hand circle of radius HAND_LENGTH.
        canvas.drawCircle(HAND_CENTER_X*scale, HAND_CENTER_Y*scale, HAND_LENGTH*scale, paint);
        
        ImageView im = (ImageView) mRootView.findViewById(R.id.swing_image);
        im.setImageBitmap(bitmap);
        im.setVisibility(View.VISIBLE);

	}
	
	/**
	 *  スイング軌道カラー描写
	 *  @param  HitPointDegree 未使用
	 */
	private void drawSwingColor(float HitPointDegree) {
		// Seven colours from slowest (blue) to fastest (red); TAV values select an index into this
		// table.
		int[] colorTbl = new int[7];
        Paint paint = new Paint();
 		// Screen density factor from MainActivity, used for text and legend sizes; design
 		// coordinates use scale instead.
 		float metrics = MainActivity.getMetrics();

        ImageView view = (ImageView)mRootView.findViewById(R.id.swing_image);
        Bitmap bitmap = Bitmap.createBitmap(ImageWidth, ImageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(12*metrics);
        RectF rectF = new RectF(0,0,0,0);
        
        // Seven equal boxes fill the width minus 6*metrics; with 972 px and metrics 3 each is (972
        // - 18)/7, about 136 px.
        float legend_width = (ImageWidth - 6*metrics)/7;
        //色相の異なる7色
        colorTbl[0] = Color.rgb(0, 128, 255);			// 一番遅い
        colorTbl[1] = Color.rgb(0, 190, 255);
        colorTbl[2] = Color.rgb(0, 255, 255);
        colorTbl[3] = Color.rgb(0, 255, 0);
        colorTbl[4] = Color.rgb(255, 255, 0);
        colorTbl[5] = Color.rgb(255, 200, 0);
        colorTbl[6] = Color.rgb(255, 0, 0);			// 一番速い
        
		int colIndex = 0;
		//凡例
		for (int i = 0; i <= 6; ++i) {
			paint.setAntiAlias(false);
            paint.setColor(colorTbl[i]);
            // Boxes are laid left to right from x = 0 at height 184 in design units.
            rectF.left = i * legend_width;
            rectF.top  = 184*scale;
            rectF.right = rectF.left + legend_width;
            rectF.bottom = rectF.top+ 8*metrics;
            canvas.drawRect(rectF, paint);
            
            paint.setColor(Color.rgb(0x00,0x00,0x00));
            paint.setAntiAlias(true);
		}
		
		paint.setTextSize(20*metrics);
		float tW = paint.measureText(getResources().getString(R.string.graph_legend_hight));
		// After the loop rectF still holds the seventh box, so the "low" label starts at x = 0 and
		// the "high" label ends 8*scale left of the last box's right edge.
		canvas.drawText(getResources().getString(R.string.graph_legend_low), 0, rectF.top -  legend_width/2, paint);
		canvas.drawText(getResources().getString(R.string.graph_legend_hight), rectF.right - tW - 8*scale, rectF.top - legend_width/2, paint);
		
		RectF  oval7 = new RectF(20*scale, 20*scale, 200*scale, 165*scale);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        //円弧のスタート角度を調整（画像合わせ）
	    int hitPos = (int) ((HIT_POS * 2) + 90 -1.0f);
        // Slice i starts at hitPos - 2i and sweeps 2 degrees, so later samples step
        // counter-clockwise; with hitPos 289, i = 180 is back at 289 and samples 180 to 199 paint
        // over 0 to 19.
        for (int i = 0; i < 200; ++i) {
        	//TAVの値を円軌道表示するときHIT_POSの位置（ヒットの位置）にあわせる
		    colIndex = (int)(TAV[i] * 6.0f);
		    // Example: TAV 0.5 gives index 3 (green); values under 1/6 give 0 and anything at or
		    // above 1 gives 6.
		    if (colIndex < 0) colIndex = 0;
		    if (colIndex > 6) colIndex = 6;
		    //最大値の場合は最速色
	        if (TAV[i] == 1) colIndex = 6;
		    //AVERAGE_ANGLEの角度で設定し、HIT_POSからスタートして時間と共に円弧を左回転
            paint.setColor(colorTbl[colIndex]);

	        // useCenter true draws pie slices from the oval centre; the white circle below covers
	        // the inner part, leaving a coloured band.
	        canvas.drawArc(oval7, hitPos - i * AVERAGE_ANGLE, AVERAGE_ANGLE, true, paint);//弧
        }
        
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0xff, 0xff, 0xff));
        // The white hand disc hides the slice tips and is the background for the club and ball
        // marks drawn next.
        canvas.drawCircle(HAND_CENTER_X*scale, HAND_CENTER_Y*scale, HAND_LENGTH*scale, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        paint.setColor(Color.rgb(0x00, 0x00, 0x00));
        
        //ボールのエリア作成
        //まずボールを打つ印をDrawCircle関数で円を描く
        canvas.drawCircle((HAND_CENTER_X + 3)*scale, (HAND_CENTER_Y + 90)*scale, BALL_SIZE * scale, paint);
        //ソケット下部と打つ印をつなぐ（ドライバー打ち）
        canvas.drawLine(HAND_CENTER_X*scale, (HAND_CENTER_Y + 40)*scale, HAND_CENTER_X*scale, (HAND_CENTER_Y + 95)*scale, paint);
        
        //左半分の半円
        RectF oval1 = new RectF((HAND_CENTER_X - 10)*scale, (HAND_CENTER_Y + 84)*scale, (HAND_CENTER_X + 10)*scale, (HAND_CENTER_Y + 96)*scale);
        // The filled left half-disc, sweeping 180 degrees clockwise from 90 (bottom) through 180
        // to 270 (top), sits around the end of the club line near the ball marker.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0x00, 0x00, 0xff));
        canvas.drawArc(oval1, 90, 180, true, paint);
        
        // The dash effect is set after the other shapes, so only the following grip line is
        // dashed.
        paint.setPathEffect(new DashPathEffect(new float[]{5.0f,5.0f},0));

        //ソケット縦方向ライン
        canvas.drawLine(HAND_CENTER_X*scale, HAND_CENTER_Y*scale, HAND_CENTER_X*scale, (HAND_CENTER_Y + 40)*scale, paint);

        ImageView im = (ImageView) mRootView.findViewById(R.id.swing_image);
        im.setImageBitmap(bitmap);
        im.setVisibility(View.VISIBLE);

	}

	/**
	 *  ピークからヒットまでの範囲を描写
	 *  @param  drawType 表示種別
	 */
	private void drawMaxSwingRange(int drawType) {
        Paint paint = new Paint();
 		float metrics = MainActivity.getMetrics();

         // Two sample indices over the selected records; index 1 sets where the wedge starts and
         // the difference sets its width.
         int[] timeRange = mValue.getPeakRange(mValue.hitString,drawType);

        ImageView view = (ImageView)mRootView.findViewById(R.id.swing_image);
        Bitmap bitmap = Bitmap.createBitmap(ImageWidth, ImageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        
        RectF  ovalF = new RectF(20*scale, 20*scale, 200*scale, 165*scale);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0x00, 0x80, 0xff));
        canvas.drawOval(ovalF, paint);

        //円弧のスタート角度90度からMaxPeakのタイムレンジを引いたものが、スタート角度になる
        int rangeStartAngle = (98 - timeRange[1]) * AVERAGE_ANGLE + 90;
        //ピークからヒットまでの範囲角度
        int rangeAngle = (timeRange[1] - timeRange[0]) * AVERAGE_ANGLE;
        // Example: range {80, 90} starts at (98 - 90) * 2 + 90 = 106 degrees and sweeps 20; equal
        // indices still get a 2-degree sliver.
        if (rangeAngle == 0) {
        	rangeAngle = 2;
        }

        paint.setColor(Color.rgb(0xff, 0x00, 0x00)); //red
        // The red wedge is drawn over a full blue oval, so only the peak-to-hit range stands out.
        canvas.drawArc(ovalF, rangeStartAngle, rangeAngle, true, paint);
        
        paint.setTextSize(20*metrics);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0xff, 0xff, 0xff));
        // The white hand disc covers the wedge tips, as in drawSwingColor.
        canvas.drawCircle(HAND_CENTER_X*scale, HAND_CENTER_Y*scale, HAND_LENGTH*scale, paint);

        ImageView im = (ImageView) mRootView.findViewById(R.id.swing_image);
        im.setImageBitmap(bitmap);
        im.setVisibility(View.VISIBLE);

	}

}
