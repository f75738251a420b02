/*
 * Shows one golf shot on a drawn club head: a sweet-spot overlay, a ball image placed at the
 * shot's hit point, and the date, state, head speed, distance and a five-star grade. In all-data
 * mode it instead averages the shots and plots each valid shot's hit point on a bitmap overlay.
 * The constructor fixes every pixel size from the display width. onCreateView sets up the views
 * and touch handling. The host then calls setSmartShotValue and reDraw. Touches toggle the ball
 * picture, and double-taps open a graph dialog or store the current GPS position in the day's last
 * record. Much mode and position state is read from and written to static fields of MainActivity.
 */
package jp.elvera.smartshot.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import jp.elvera.smartshot.GpsActivity;
import jp.elvera.smartshot.MainActivity;
import jp.elvera.smartshot.PrefsActivity;
import jp.elvera.smartshot.R;
import jp.elvera.smartshot.model.AppDialog;
import jp.elvera.smartshot.model.FileControl;
import jp.elvera.smartshot.model.SmartShotValue;

@SuppressLint("ValidFragment")
public class SmartShotSweetSpot extends Fragment {
	static final String TAG = SmartShotSweetSpot.class.getSimpleName();

	/**
	 * Head-image units (HEAD_WIDTH spans 1780); each size is multiplied by scale to get pixels.
	 */
	private static final int BALL_SIZE = 583; // Y the ball size
	private static final int GOLF_BALL_SIZE = 120; // Y ドライバー用ゴルフボールサイズ
	private static	final int HIT_POINT_SIZE = 3; // X HIT_POINT_borderサイズ
	private static	final int COURSE_POINT_SIZE = 10;
	/**
	 * Multiplies a stored hit-point coordinate into head-image units before
	 * HEAD_CENTER_WIDTH/HEIGHT offsets and scale are applied.
	 */
	private static	final float ALPHA_SCALE = 13.666667f;
	/**
	 * Flipped by tapping inside the ball; chooses the ball or target drawable in ViewBall and
	 * whether the landing spin repeats.
	 */
	private boolean isBallView = true;
	
	// スィートスポットの幅(ｍｍ)
	private static final float SWEETSPOT_WIDTH = 684;
    // スィートスポットの高さ(ｍｍ)
    private static final float SWEETSPOT_HEIGHT = 382;

	// アドレス位置から見たスィートスポットの幅位置(ｍｍ)
	private static final float SWEETSPOT_CENTER_WIDHT = 0;
    // アドレス位置から見たスィートスポットの高さ位置(ｍｍ)
    private static final float SWEETSPOT_CENTER_HEIGHT = 27;
	
	// D-areaの幅(ｍｍ)
	private static final float D_AREA_WIDTH = 930;
    // D-areaの高さ(ｍｍ)
    private static final float D_AREA_HEIGHT = 550;

    // ヘッドの幅(ｍｍ)
	private static final float HEAD_WIDTH = 1780;
    // ヘッドの高さ(ｍｍ)
    private static final float HEAD_HEIGHT = 1200;

	// ヘッドの幅位置(ｍｍ)
	private static final float HEAD_CENTER_WIDTH = 827;
    // ヘッドの高さ位置(ｍｍ)
    private static final float HEAD_CENTER_HEIGHT = 455;
	
	private View mRootView;
	/**
	 * Density factor from MainActivity, set in onCreateView; reDraw and drawAllData also read it
	 * into a local of the same name.
	 */
	float metrics;
	private SmartShotValue mValue;

	public int SAVE_LANDING = 6;
	/**
	 * The five star views; grades are filled left to right into imgName, so a grade must lie in
	 * 0..5.
	 */
	private int[] resId = {R.id.start_imageView1, R.id.start_imageView2, R.id.start_imageView3, R.id.start_imageView4, R.id.start_imageView5 };
	ImageView [] imgName = new ImageView[5];
	private int DisplayWidth;
	private int DisplayHeight;
	private int ImageWidth;
	private int ImageHeight;
    private float scale;
    Activity activity;
    GestureDetector gestureDetector;
	
	@SuppressLint("ValidFragment")
	public SmartShotSweetSpot(int mWidth, int mHeight) {
		// The head image is 85% of the display width with the head's 1780:1200 aspect ratio, and
		// scale turns head units into pixels. Example: width 1080 gives ImageWidth 918,
		// ImageHeight 618 and scale 0.5157.
		DisplayWidth = mWidth;
		DisplayHeight = mHeight;
		ImageWidth = (int)(DisplayWidth * 0.85);
		ImageHeight = (int)(ImageWidth * (1200/1780.0f));
        scale = (float) ImageWidth / HEAD_WIDTH;
		Log.d(TAG, "width["+ImageWidth+"] height["+ImageHeight+"]");
	}
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_sweetspot, container,
				false);
		ImageView im;
        im =  (ImageView) mRootView.findViewById(R.id.head_imageView);
        im.setImageResource(R.drawable.head);
        im.setAdjustViewBounds(true);
        // The head image gets the exact pixel size from the constructor, so every offset computed
        // from scale lines up with it.
        FrameLayout.LayoutParams pl = new FrameLayout.LayoutParams(ImageWidth, ImageHeight);
        im.setLayoutParams(pl);

        metrics = MainActivity.getMetrics();
        FrameLayout fl = (FrameLayout) mRootView.findViewById(R.id.sweetspot_framelayout);
		int fLeft = 0;
		int fTop = 0;
		int fRight = 0;
		int fBottom = 0;
		
  	  	// Shifts the sweet-spot frame so the overlay is centred on the head's sweet-spot position
  	  	// instead of the image centre. With width 1080: (int)(540 - 176.4) = 363, minus (int)(459
  	  	// - 426.5) = 32, gives 331. DisplayWidth/2 is integer division.
  	  	fLeft = (int)( (DisplayWidth / 2) - ((SWEETSPOT_WIDTH * scale) / 2)) - 
  	  		(int) (ImageWidth / 2 - (HEAD_CENTER_WIDTH * scale));
		fBottom = (int)(291 * scale );
	  	// Every vertical position in this class carries the same 50*metrics bottom margin, so the
	  	// overlays share one baseline with the head.
	  	fBottom += ((int)(50 * metrics));
  	  fl.setPadding(fLeft, fTop, fRight, fBottom);
      
  	  GestureDetector gesture  = new GestureDetector(getActivity(),
  			  new GestureDetector.SimpleOnGestureListener() {
          @Override
          public boolean onDown(MotionEvent e) {
          	// Returning true from onDown lets the detector keep receiving the event stream, which
          	// double-tap detection needs.
          	return true;
          }

          @Override
          public boolean onFling(MotionEvent e1, MotionEvent e2,
                  float velocityX, float velocityY) {
          		Log.i("call", "onFling has been called!");
          	return super.onFling(e1, e2, velocityX, velocityY);
          }
      	
      	public boolean onKeyDown(int keyCode, KeyEvent event) {
          if ((keyCode == KeyEvent.KEYCODE_BACK))
          	return true;
          return false;
      	}
    	  @Override
          public boolean onDoubleTapEvent(MotionEvent e) {
    		  // In all-data mode the flag mIsDBClickEvent is set before the dialog is shown, so
    		  // later double-taps return at once while it stays true.
    		  if( MainActivity.showAllDataFlag == true ){
    			  if( MainActivity.mIsDBClickEvent == true ) {
    				  return MainActivity.mIsDBClickEvent;
    			  }
         		MainActivity.mIsDBClickEvent = true;
        		// The dialog gets one value per hit type for the shown day plus the date text;
        		// AppDialog reads them through the FIELD_ keys.
        		int itemValue[] = mValue.getHitTypePoints(mValue.hitString, MainActivity.mShowAllType);
        		//Bundleに値を格納
        		Bundle bundle = new Bundle();
        		bundle.putInt(AppDialog.FIELD_LAYOUT, R.layout.main_dialog);
        		bundle.putInt(AppDialog.FIELD_TITLE, R.string.title_section1_dialog);
        		bundle.putInt(AppDialog.FIELD_TAB, 0);
        		bundle.putString(AppDialog.FIELD_TEXT, mValue.strDate);
        		bundle.putIntArray(AppDialog.FIELD_ARRAY, itemValue);
  	  			Log.i("call", "double clicked!");
        		//DailogFragmentを生成してshowする
        		AppDialog ad = new AppDialog();
        		ad.setArguments(bundle);
        		ad.show(getFragmentManager(), "graph_main");
    		  }else
    			  if( MainActivity.isLanding == true ) {
    	  			if( MainActivity.isLenovo == false ) {
    	  				// strDate must look like year/month/day followed by a space; the day is
    	  				// the text before that first space.
    	  				String[] strs = mValue.strDate.split("/");
    	  				int mYear = Integer.parseInt(strs[0]);
    	  				int mMonth = Integer.parseInt(strs[1]);
    	  				int index = strs[2].indexOf(" ");
    	  				int mDay = Integer.parseInt(strs[2].substring(0, index));
    	  				FileControl fc = new FileControl();
    	  				String fileNameStr = mMonth + "-" + mDay + ".dat";
    	  				String saveName = MainActivity.mAppDataDir+"/"+mYear+"/"+fileNameStr;
        	  			// Loads the day's file and takes its last record, which saveLanding
        	  			// rewrites with the current location.
        	  			SmartShotValue ss = fc.getAllSmartShotValue(mYear, mMonth, mDay, fileNameStr);
        	  			String vStr = ss.hitString.get(ss.hitString.size() -1);
        				String[] strAry = vStr.split(","); //分割開始
    	  				saveLanding(saveName,fc, ss, strAry);
    	  				// Reloaded after the save so GpsActivity receives the records as just
    	  				// written.
    	  				ss = fc.getAllSmartShotValue(mYear, mMonth, mDay, fileNameStr);
    	  				Intent intent = new Intent(getActivity(), GpsActivity.class);
    	  				intent.putExtra("ITME_DATE", mValue.strDate);
    	  				intent.putExtra("ITME_POSITION", 0);
    	  				intent.putStringArrayListExtra("HIT_STRING", ss.hitString);
    	  				//第二引数のクラスをインスタンス化。startActivityでActivityを開始する。
    	  				startActivity(intent);
    	  				// Clearing isLanding before ViewBall(0, 0) lets ViewBall take the
    	  				// non-landing branch and start a single spin.
    	  				MainActivity.isLanding = false;
    	  				ViewBall(0, 0);
    	  			}else {
    	  				Toast.makeText(getActivity(), R.string.system_message_sp, Toast.LENGTH_LONG).show();
    	  			}
    			  }

      			  return super.onDoubleTapEvent(e);
          }
      });

  	  mRootView.setOnTouchListener(new View.OnTouchListener () {
        @Override
      public boolean onTouch(View view, MotionEvent event) {
  		  float x = event.getX();
  		  float y = event.getY();
    		  // The ball hit test runs only for single-shot views with a value set and only on
    		  // ACTION_DOWN. Every event still goes to the gesture detector so double-taps are
    		  // seen.
    		  if( MainActivity.showAllDataFlag == false ) {
    			  if (mValue == null) {
          			  return gesture.onTouchEvent(event);
    			  } 
    			  if( event.getAction() == MotionEvent.ACTION_DOWN )  {
    				  ViewBall(x, y);
    			  }
    		  }
          return gesture.onTouchEvent(event);
      }
      });

        return mRootView;
	}

	public void setSmartShotValue(SmartShotValue value) {
		this.mValue = value;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	public void reDraw() {
		// Nothing can be drawn until setSmartShotValue has supplied a value.
		if (mValue == null)
			return;
		
		PointF hitPt;
  	  	float metrics = MainActivity.getMetrics();

  	  	// The sweet-spot overlay is sized from its head-unit size, e.g. 684 * 0.5157 ≈ 352 px
  	  	// wide.
  	  	int newWidth = (int)(SWEETSPOT_WIDTH * scale);
	  	int newHeight = (int)(SWEETSPOT_HEIGHT * scale);
        ImageView im;
        im =  (ImageView) mRootView.findViewById(R.id.sweepspot_imageView);
        im.setImageResource(R.drawable.sweet_spot);
        im.setAlpha(0.5f);
        im.setAdjustViewBounds(true);
        FrameLayout.LayoutParams pl = new FrameLayout.LayoutParams(newWidth, newHeight);
        im.setLayoutParams(pl);
        im.setVisibility(ImageView.VISIBLE);
		  
        if( MainActivity.showAllDataFlag == true ){
        	drawAllData(MainActivity.mShowAllType);
        }else {
        // 日付をセット
        	TextView text = (TextView) mRootView.findViewById(R.id.data_title); 
        	// Skips the redraw only when the title text already equals strDate exactly; the title
        	// is written below with '-' replaced by ':'.
        	if( mValue.strDate.equals(text.getText()) ) {
        		return;
        	}
        	String vStr = mValue.strDate.replaceAll("-", ":");
			text.setText(vStr);
			hitPt = new PointF();
        	// データ無効のメッセージセット
			TextView text1 = (TextView) mRootView.findViewById(R.id.spot_state_text);
        	// The hit point is read only for a HIT state; otherwise hitPt stays the empty point
        	// made above.
        	int state = mValue.isHit();
        	if ( state == SmartShotValue.HIT)		// ヒットしている
        		 hitPt = mValue.getHitPoint();
			Log.d(TAG, "---spot "+state+","+mValue.invalidFlg);
			text1.setText("");
        	if ( mValue.invalidFlg 
    			|| state == SmartShotValue.INVALID) {
        		text1.setText( getString(R.string.invalid_err));
        	}else {
        		if ( state == SmartShotValue.TRY ) {
        			text1.setText( getString(R.string.invalid_try));
        		}else if ( state == SmartShotValue.HIT ) {
        			text1.setText( getString(R.string.invalid_hit));
        		}
    			// Hit state 3 adds the current hole number in front of the hit message.
    			if( MainActivity.mHitState == 3 ) {
        			text1.setText( "Hole No."+MainActivity.mHoleNo+ getString(R.string.invalid_hit));
    			}
        	}
        	text1 = (TextView) mRootView.findViewById(R.id.label_head_speed_id);
        	text1.setText(R.string.label_head_speed);
        	text1 = (TextView) mRootView.findViewById(R.id.label_distance_id);
        	text1.setText(R.string.label_distance);
    		// ヘッドスピードをセット
        	text1 = (TextView) mRootView.findViewById(R.id.head_speed);
        	float hs = mValue.getHeadSpeed();
			if( MainActivity.mAppLanguage !=0 ) {
				// Multiplying by 3.6 and dividing by 1.609 is the m/s to km/h to mph conversion.
				// Example: 40 becomes 144 and then "89".
				text1.setText( String.format("%.0f", (hs * 3.6) / 1.609));
			}else {
				text1.setText( String.format("%.1f", hs));
			}
        	// A TRY state overrides the text with speed + 2.5, with one decimal, whatever the
        	// language.
        	if (state == SmartShotValue.TRY)
				text1.setText(String.format("%.1f", ((hs + 2.5))));

        	// Any state other than 1, or a null point, clears the distance and hides the ball,
        	// stars and hit-point overlay, then returns.
        	if ( hitPt == null || state != 1 ) {
        		// 距離をクリア		
        		text1 = (TextView) mRootView.findViewById(R.id.distance);
        		text1.setText( "");
            	im = (ImageView) mRootView.findViewById(R.id.ball_ImageView);
        		im.setVisibility(ImageView.INVISIBLE);
    			TableRow starTable = (TableRow)mRootView.findViewById(R.id.star_tableRow);
    			starTable.setVisibility(TableRow.INVISIBLE);
	        	im = (ImageView) mRootView.findViewById(R.id.hitpoint_imageView);
	    		im.setVisibility(ImageView.INVISIBLE);
        		return;
        	}        
        	// Passing (0, 0) places and animates the ball without a real touch position.
        	ViewBall(0f, 0f);
        	text1 = (TextView) mRootView.findViewById(R.id.distance);
        	int mDistance = mValue.getDistance(hitPt, hs);
        	text1.setText( String.format("%d",mDistance));
	    		TableRow starTable = (TableRow)mRootView.findViewById(R.id.star_tableRow);
    			starTable.setVisibility(TableRow.VISIBLE);
    			// Bottom padding lifts the star row above the head image plus part of the margin.
    			starTable.setPadding(0, 0, 0, (int) (ImageHeight + (50 * metrics / 3)));
    		MainActivity.mHitGrade = mValue.getHitGrade(hitPt, hs);
     		// All five stars are reset to empty frames first, so a lower grade than the previous
     		// shot leaves no stale filled stars.
     		for( int i = 0; i < resId.length; i++){
    			imgName[i] = (ImageView) mRootView.findViewById(resId[i]);
    			imgName[i].setImageResource(R.drawable.star_flame);
    		}
    		if( MainActivity.mPlayerSex == PrefsActivity.PLAYER_MAN) {
    			for(int i = 0; i < MainActivity.mHitGrade; i++) {
    				imgName[i].setImageResource(R.drawable.star);
    			}
    		}else if( MainActivity.mPlayerSex == PrefsActivity.PLAYER_WOMAN) {
    			for(int i = 0; i < MainActivity.mHitGrade; i++) {
    				imgName[i].setImageResource(R.drawable.star_woman);
    			}
    		}
        	im = (ImageView) mRootView.findViewById(R.id.hitpoint_imageView);
    		im.setVisibility(ImageView.INVISIBLE);
        	
        }
	}

	private void drawAllData(int drawType) {
		TextView text = (TextView) mRootView.findViewById(R.id.data_title);
		// Only VIEW_ALL_DATA and VIEW_COURSE_DATA set a title suffix; any other type leaves the
		// title as it was.
		if ( drawType == SmartShotValue.VIEW_ALL_DATA )  { 
			text.setText(mValue.strDate + "  "+ getString(R.string.label_show_all));
		}else if ( drawType == SmartShotValue.VIEW_COURSE_DATA )  { 
			text.setText(mValue.strDate + "  "+ getString(R.string.label_show_course));
		}
		TextView text1 = (TextView) mRootView.findViewById(R.id.spot_state_text);
		text1.setText("");
		TextView text2;
		text2 = (TextView) mRootView.findViewById(R.id.label_head_speed_id);
		text2.setText(R.string.label_head_avgspeed);
		text2 = (TextView) mRootView.findViewById(R.id.label_distance_id);
		text2.setText(R.string.label_avgdistance);
		// Averages are taken over the same hitString records that are plotted below, filtered by
		// drawType.
		float vhs = mValue.getAvgHeadSpeed(mValue.hitString, drawType);
		int vDistance = mValue.getAvgDistance(mValue.hitString, drawType);
		TableRow starTable = (TableRow)mRootView.findViewById(R.id.star_tableRow);
		starTable.setVisibility(TableRow.VISIBLE);
		starTable.setPadding(0, 0, 0, (int) (ImageHeight + (50 * metrics / 3)));
		int mGrade = mValue.getAvgGrade(mValue.hitString, drawType);
		for( int i = 0; i < resId.length; i++){
			imgName[i] = (ImageView) mRootView.findViewById(resId[i]);
			imgName[i].setImageResource(R.drawable.star_flame);
		}
		if( MainActivity.mPlayerSex == PrefsActivity.PLAYER_MAN) {
			for(int i = 0; i < mGrade; i++) {
				imgName[i].setImageResource(R.drawable.star);
			}
		}else if( MainActivity.mPlayerSex == PrefsActivity.PLAYER_WOMAN) {
			for(int i = 0; i < mGrade; i++) {
				imgName[i].setImageResource(R.drawable.star_woman);
			}
		}
		// ヘッドスピードエリアをセット
		TextView text4 = (TextView) mRootView.findViewById(R.id.head_speed);
		text4.setText( String.format("%.1f", vhs));
		
		// 距離エリアをセット
		text = (TextView) mRootView.findViewById(R.id.distance);
		text.setText( String.format("%d", vDistance));

    	ImageView im;
    	im = (ImageView) mRootView.findViewById(R.id.ball_ImageView);
		im.setVisibility(ImageView.INVISIBLE);
		
		im = (ImageView) mRootView.findViewById(R.id.hitpoint_imageView);
		im.setVisibility(ImageView.INVISIBLE);
		im.setAlpha(0.5f);

		float metrics = MainActivity.getMetrics();
		// Canvasインスタンス生成
		Bitmap bitmap = Bitmap.createBitmap(DisplayWidth, ImageHeight, Bitmap.Config.ARGB_8888); 
		Log.d(TAG, "bitmap width["+ImageWidth+"] height["+ImageHeight+"]");
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.TRANSPARENT);
		// ブラシ
		Paint paint1 = new Paint();
		paint1.setColor(Color.WHITE);
		paint1.setStyle(Paint.Style.FILL);
		paint1.setAntiAlias(true);
		Paint paint2 = new Paint();
		paint2.setColor(Color.RED);
		paint2.setStyle(Paint.Style.FILL);
		paint2.setAntiAlias(true);
		Paint paint3 = new Paint();
		paint3.setColor(Color.BLUE);
		paint3.setStyle(Paint.Style.FILL);
		paint3.setAntiAlias(true);
		
		PointF hitPt = new PointF();
		Log.d(TAG, "--drawType------------"+drawType+","+mValue.hitString.size());
		for ( int i = 0; i < mValue.hitString.size(); i++ ) {
			String str = mValue.hitString.get(i);
			String[] strAry = str.split(","); //分割開始
			// Only records whose invalid and deleted flags are both the text "false" are plotted.
			if ( strAry[SmartShotValue.INVALID_FLAG].equals("false") && strAry[SmartShotValue.DATA_DELETED_FLAG].equals("false")) {
				
				hitPt.x = Float.valueOf(strAry[SmartShotValue.HIT_POINT_X]);
				hitPt.y = Float.valueOf(strAry[SmartShotValue.HIT_POINT_Y]);
				
				// Converts the hit point to pixels. X is mirrored, offset by the head centre minus
				// half the head width, scaled, then centred on the display. Example: x = 0 gives
				// (827 - 890) * 0.5157 + 540 - 1 ≈ 506.5.
				float x = hitPt.x * ALPHA_SCALE * -1.0f + 
							HEAD_CENTER_WIDTH;
				x -= HEAD_WIDTH / 2;
				x = (x * scale) + (DisplayWidth / 2) - 1;
				float y = hitPt.y * ALPHA_SCALE + HEAD_CENTER_HEIGHT;
				y = (y * scale) + (50 * metrics) - 1;
				// Y is measured up from the bottom like the ball's padding, then flipped because
				// bitmap rows grow downward.
				y = ImageHeight - y;
				if (drawType == SmartShotValue.VIEW_ALL_DATA) {
					// All-data mode draws states "1" and "3" as red dots with a white rim. At
					// scale 0.5157 the radii are about 14.1 and 10.6 px.
					if( strAry[SmartShotValue.HIT_STATE].equals("1")
							|| strAry[SmartShotValue.HIT_STATE].equals("3")) {				
						Log.d(TAG, "--drawInter1------------");
						canvas.drawCircle(x, y, (4 * ALPHA_SCALE * scale) / 2, paint1);
						canvas.drawCircle(x, y, (3 * ALPHA_SCALE * scale) / 2, paint2);
					}
				} else {
					if( drawType == SmartShotValue.VIEW_COURSE_DATA ) {
						// Course mode draws only state "3" shots, as larger blue discs labelled
						// with the hole number.
						if( strAry[SmartShotValue.HIT_STATE].equals("3")) {				
							canvas.drawCircle(x, y, (11 * ALPHA_SCALE * scale) / 2, paint1);
							canvas.drawCircle(x, y, (10 * ALPHA_SCALE * scale) / 2, paint3);
						// ブラシ設定余白を調整（テキストのベースラインのy座標指定なため）
							String holeNo = strAry[SmartShotValue.PLAY_HOLE_NO];
							paint1.setTextSize(15 * metrics);
							float tW = paint1.measureText(holeNo);
							float tH = Math.abs(paint1.getFontMetrics().bottom - paint1.getFontMetrics().top);
							// drawText takes the baseline, so the label is moved left by part of
							// its width and down by part of its font height to sit roughly centred
							// on the disc.
							canvas.drawText(holeNo, x - ((tW / 2.0f * ALPHA_SCALE)*scale)/4, y+((tH / 2.0f * ALPHA_SCALE*scale)/8), paint1);
						}
					}
				}
			}
		}
		// キャンバスに描いたものをImageViewにセット
		ImageView im2 = (ImageView) mRootView.findViewById(R.id.hitpoint_imageView);
		im2.setImageBitmap(bitmap);
		im2.setVisibility(ImageView.VISIBLE);
	}	

	/**
	 * Returns true only for the back key; it is not called from anywhere inside this class.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean backFlg = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			Log.d("TAG", "戻る");
			backFlg = true;
		}
		return backFlg;
	}

	/**
	 * ボール位置の表示
	 * 
	 */
	private void ViewBall(float x, float y) {
		int mLeft = 0;
		int mTop = 0;
		int mRight = 0;
		int mBottom = 0;
		ImageView im;
 		
		// Only a HIT with a non-null hit point places a ball. Otherwise the ball view keeps its
		// previous state.
		int state = mValue.isHit();
 		
		if( state  != SmartShotValue.HIT ) {
  			return;
		}
    	PointF hitPt;
    	hitPt = mValue.getHitPoint();
    	if( hitPt == null ) {
  			return;
    	}
	  	float metrics = MainActivity.getMetrics();
	  	// Ball side length in pixels, e.g. (int)(583 * 0.5157) = 300.
	  	int ballSize = (int)(BALL_SIZE * scale);
	  	
	  	// Same mapping as in drawAllData, but offset by half the ball so the point becomes the
	  	// ball's left edge.
	  	float ovalLeft = hitPt.x * ALPHA_SCALE * -1.0f + 
			HEAD_CENTER_WIDTH;
	  	// X座標 ヘッド幅の半分を引く
	  	ovalLeft -= HEAD_WIDTH / 2;
	  	// 算出したX座標を画面の表示用にスケール、
	  	// ベースIMAGEのセンター座標をプラス
	  	ovalLeft = (ovalLeft * scale) + (DisplayWidth / 2) - (ballSize / 2); 
	  	
	  	//Y座標 ヘッドの高さ位置をプラス
	  	float ovalBottom = hitPt.y * ALPHA_SCALE + HEAD_CENTER_HEIGHT;
	  	// Distance of the ball's bottom edge from the bottom of the frame. It is not flipped,
	  	// because it is applied as bottom padding.
	  	ovalBottom = ((ovalBottom * scale) + (50 * metrics) - (ballSize / 2)); 
	  	
		RelativeLayout rl = (RelativeLayout) mRootView.findViewById(R.id.shot_RelativeLayout);
		int[] locationRL = new int[2];
		rl.getLocationOnScreen(locationRL);
	  	
		ImageView img = (ImageView) mRootView.findViewById(R.id.head_imageView);
		int[] locationImg = new int[2];
		img.getLocationOnScreen(locationImg);
	  	
	  	// タッチ位置を下端からの距離に変換
	  	float touchBottom = locationImg[1] + ImageHeight + (50 * metrics) - y - locationRL[1];
  		
        // Toggles isBallView only when the point lies strictly inside the ball's square. The first
        // test skips the case where both x and the converted distance are zero.
        if( (x != 0 || touchBottom != 0) && (x < (ovalLeft + ballSize) && x > ovalLeft
        	&& touchBottom < (ovalBottom + ballSize) && touchBottom > ovalBottom))	{
        	isBallView = (isBallView == true) ? false : true;
        }

        // Padding cannot be negative, so a negative offset goes into the opposite side's padding
        // and the ball moves the other way by that amount.
        if( ovalLeft < 0 ) 
        	mRight = (int)(ovalLeft * -1.0f);
		else 
			mLeft = (int)ovalLeft;
			
        if ( ovalBottom < 0 ) 
        	mTop = (int)(ovalBottom * -1.0f);
		else 
			mBottom = (int)ovalBottom;
	  	Log.d(TAG, "left("+mLeft+")right("+mRight+")top("+mTop+")bottom("+mBottom+")");
	  	FrameLayout fl = (FrameLayout) mRootView.findViewById(R.id.ball_framelayout);
	  	FrameLayout flLanding = (FrameLayout) mRootView.findViewById(R.id.gps_ball_FrameLayout);
	  	fl.setPadding(mLeft, mTop, mRight, mBottom);
		im =  (ImageView) mRootView.findViewById(R.id.ball_ImageView);
		ImageView mLandingImage =  (ImageView) mRootView.findViewById(R.id.gps_ball_imageView);
  		if( isBallView ) {
  			im.setImageResource(R.drawable.ball);
  		}else {
  			im.setImageResource(R.drawable.target);
  		}
		im.setAdjustViewBounds(true);
        FrameLayout.LayoutParams pl = new FrameLayout.LayoutParams(ballSize, ballSize);
        im.setLayoutParams(pl);
		im.setVisibility(ImageView.VISIBLE);
        mLandingImage.setVisibility(ImageView.INVISIBLE);

		// The ball spins forever (-1) only in a started play while landing is pending and the ball
		// picture shows. Every other case spins once (0).
		if( PrefsActivity.mPlayStart == true) {
			if( MainActivity.isLanding == true ) {
          		if( isBallView == true) {
          			viewLandingBall(im, ballSize, -1);
                    mLandingImage.setVisibility(ImageView.INVISIBLE);
		        }else {
		        	// In landing mode with the target shown, the GPS ball frame gets the same
		        	// padding and size, so it appears exactly under the target.
		        	flLanding.setPadding(mLeft, mTop, mRight, mBottom);
                    mLandingImage.setVisibility(ImageView.VISIBLE);
                	mLandingImage.setAdjustViewBounds(true);
        	        FrameLayout.LayoutParams pl1 = new FrameLayout.LayoutParams(ballSize, ballSize);
        	        mLandingImage.setLayoutParams(pl1);
          			viewLandingBall(im, ballSize, 0);
		        }
			} else {
      			viewLandingBall(im, ballSize, 0);
			}
		}else {
  			viewLandingBall(im, ballSize, 0);
		}
	}
	
	private void viewLandingBall(ImageView img, int ballSize, int rCnt) {
		
		// Rotates a full turn in one second around the ball's centre, given in absolute pixels. A
		// repeat count of -1 is Animation.INFINITE.
		RotateAnimation rotate = new RotateAnimation(  
                0f,   
                360f,  
                ballSize/2,  
                ballSize/2);  
        rotate.setDuration(1000);  
        rotate.setRepeatCount(rCnt);  
        img.startAnimation(rotate);  
	}

	void saveLanding(String saveName, FileControl fc, SmartShotValue ss, String[] strAry) {
			
		File file =  new File(saveName);
		// The old file is deleted before anything else, so the following saveFile writes the whole
		// record list fresh.
		file.delete();

		// The current position is copied into MainActivity's l-prefixed fields, which then supply
		// the values written into the record.
		MainActivity.lLongtitude = MainActivity.mLongitude;
		MainActivity.lLatitude = MainActivity.mLatitude;
		MainActivity.lAltitude = MainActivity.mAltitude;
		// Rebuilds the comma-separated record with fields 13 to 15 replaced by longitude, latitude
		// and altitude. All 31 fields 0..30 must exist, or an ArrayIndexOutOfBoundsException is
		// thrown.
		String str = strAry[0]+","+
				strAry[1]+","+strAry[2]+","+strAry[3]+","+strAry[4]+","+
				strAry[5]+","+strAry[6]+","+strAry[7]+","+strAry[8]+","+
				strAry[9]+","+strAry[10]+","+strAry[11]+","+strAry[12]+","+
				MainActivity.lLongtitude+","+MainActivity.lLatitude+","+MainActivity.lAltitude+","+strAry[16]+","+
				strAry[17]+","+strAry[18]+","+strAry[19]+","+strAry[20]+","+strAry[21]+","+
				strAry[22]+","+strAry[23]+","+strAry[24]+","+strAry[25]+","+strAry[26]+","+
				strAry[27]+","+strAry[28]+","+strAry[29]+","+strAry[30];
		// Only the last record is replaced; saveFile then writes all of ss to saveName.
		ss.hitString.set( (ss.hitString.size()-1), str);
		fc.saveFile(ss, saveName);
	}
}
