/*
 * Shows a golf swing as a drawing: the hand and the club head are drawn as scaled line segments
 * and circles on a bitmap, which is placed in the swing ImageView. The constructor sizes that
 * image from the display width. onCreateView inflates the layout and, outside the all-data view,
 * starts the frame animation and turns a double tap into an AppDialog that carries the swing
 * buffers. After setSmartShotValue stores a record, reDraw picks one of three drawings: a preset
 * arc for the all-data or course view, a waiting outline when there is no record, or a replay
 * built from the record's acceleration data. reDraw fills mPosBuf and the serial buffers, and the
 * double-tap handler reads them, so reDraw must run before a dialog shows real data and after
 * onCreateView has set mRootView.
 */
package jp.elvera.smartshot.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.elvera.smartshot.MainActivity;
import jp.elvera.smartshot.R;
import jp.elvera.smartshot.model.AppDialog;
import jp.elvera.smartshot.model.SmartShotValue;

/**
 * スマーショデータ表示、ダイアログ
 * 
 */
@SuppressLint("ValidFragment")
public class SmartShotSwingLocus extends SmartShotGraphFragment {
    static final String TAG = SmartShotSwingLocus.class.getSimpleName();

    /**
     * All sizes and positions below are in a 220 by 240 design space. Each drawing call multiplies
     * them by scale.
     */
    private final static int BALL_SIZE = 3;
    private final static int HAND_LENGTH = 40;
    private final static int DRIVER_LENGTH = 50;

    private final static int HAND_CENTER_X = 110;
    private final static int HAND_CENTER_Y = 80;

    private final static int HIT_TIME_POS = 100;
    GestureDetector gestureDetector;

    private final static float ANIME_WIDTH = 220;
    private final static float ANIME_HEIGHT = 240;
    private final static float FACETURN_K = 1.341f;

    public String stateText;

    private int mSwingDirLevel = 0;
    /**
     * Filled by SmartShotValue.getSwingState. Index 3 is read as the face-turn step in both the
     * replay and the dialog.
     */
    private int[] mPosBuf = new int[5];
    /**
     * Each buffer holds 200 samples. The replay drawing reads only the first 100 entries of
     * ySerialBuff.
     */
    private float[] xSerialBuff = new float[200];
    private float[] ySerialBuff = new float[200];
    private float[] zSerialBuff = new float[200];

    private int DisplayWidth, DisplayHeight;
    private int ImageWidth, ImageHeight;
    private float scale;

    private AnimationDrawable frameAnimation;

    private int mHitState;

    private SmartShotValue mValue;

    // コンストラクター
    public SmartShotSwingLocus(int width, int height) {
        DisplayWidth = width;
        DisplayHeight = height;

        // Example: a display width of 1080 gives ImageWidth 972 and ImageHeight (int)(972 *
        // 1.0909...) = 1060, the same 240:220 ratio as the design space, so scale = 972 / 220 ≈
        // 4.418.
        ImageWidth = (int) (DisplayWidth * 0.9);
        ImageHeight = (int) (ImageWidth * 1.0909090909f);
        scale = ImageWidth / ANIME_WIDTH;
    }

    /**
     * スイング軌道画面
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_swinglocus, container,
                false);

        ImageView im = (ImageView) mRootView.findViewById(R.id.swing_image);
        ImageView imRo = (ImageView) mRootView
                .findViewById(R.id.rotation_imageView);

        im.setVisibility(View.INVISIBLE);
        imRo.setVisibility(View.INVISIBLE);

        // In the all-data view, both ImageViews stay invisible and no gesture handling is set up.
        // Double taps do nothing here.
        if (MainActivity.showAllDataFlag) {
            // アニメーションのImageViewを見えなくする
        } else {
            im.setVisibility(View.VISIBLE);
            im.setAdjustViewBounds(true);
            im.setLayoutParams(new FrameLayout.LayoutParams(ImageWidth, ImageHeight));
            im.setBackgroundResource(R.drawable.swing_animation);

            // The background becomes an AnimationDrawable only after setBackgroundResource, so the
            // cast has to come after that call.
            frameAnimation = (AnimationDrawable) im.getBackground();

            frameAnimation.start();

            // double-tapでGraphA dialogを起動する
            final GestureDetector gesture = new GestureDetector(getActivity(),
                    new GestureDetector.SimpleOnGestureListener() {

                        // Returning true on the first down makes the touch listener report the
                        // event as consumed. Without it the view gets no later events and a double
                        // tap is never seen.
                        @Override
                        public boolean onDown(MotionEvent e) {
                            return true;
                        }

                        @Override
                        public boolean onDoubleTapEvent(MotionEvent e) {
                            // onDoubleTapEvent can fire for several events of the second tap. The
                            // mIsDBClickEvent check returns early while the flag is set, so a
                            // single double tap opens one dialog, not one per event.
                            if (MainActivity.showAllDataFlag == false) {
                                if (mValue != null) {
                                    if (MainActivity.mIsDBClickEvent) {
                                        return MainActivity.mIsDBClickEvent;
                                    }
                                    MainActivity.mIsDBClickEvent = true;

                                    Bundle data = new Bundle();
                                    data.putInt(AppDialog.FIELD_LAYOUT,
                                            R.layout.graph_a_dialog);
                                    data.putInt(AppDialog.FIELD_TITLE,
                                            R.string.title_section2_dialog);
                                    data.putInt(AppDialog.FIELD_TAB, 1);
                                    data.putString(AppDialog.FIELD_TEXT, mValue.strDate);
                                    data.putString(AppDialog.FIELD_STATE, stateText);
                                    data.putFloatArray(AppDialog.FIELD_BUFF_X, xSerialBuff);
                                    // The Y buffer sent to the dialog is MainActivity.cx, not this
                                    // fragment's ySerialBuff.
                                    data.putFloatArray(AppDialog.FIELD_BUFF_Y, MainActivity.cx);
                                    data.putInt(AppDialog.FACE_TURN_POSITION, mPosBuf[3]);
                                    data.putInt(AppDialog.FACE_TURN_POSITION_COMP,
                                            MainActivity.mFaceTnPositionComp);

                                    AppDialog ad = new AppDialog();
                                    ad.setArguments(data);
                                    ad.show(getFragmentManager(), "graph_a");
                                }
                            }
                            // Without a record, or in the all-data view, no dialog opens and the
                            // default result is returned.
                            return super.onDoubleTapEvent(e);
                        }
                    });

            mRootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return gesture.onTouchEvent(event);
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
     * データを更新する
     */
    public void reDraw() {
        // Both views are resized and hidden first, so each branch below starts from the same
        // layout and shows only what it draws.
        ImageView im = (ImageView) mRootView.findViewById(R.id.swing_image);
        ImageView imRo = (ImageView) mRootView
                .findViewById(R.id.rotation_imageView);
        im.setLayoutParams(new FrameLayout.LayoutParams(ImageWidth, ImageHeight));
        imRo.setLayoutParams(new FrameLayout.LayoutParams(ImageWidth, ImageHeight));

        im.setVisibility(View.INVISIBLE);
        imRo.setVisibility(View.INVISIBLE);

        LinearLayout ly1 = (LinearLayout) mRootView
                .findViewById(R.id.facetune_title_LinearLayout);
        LinearLayout ly2 = (LinearLayout) mRootView
                .findViewById(R.id.facetune_avgtitle_LinearLayout);
        ly1.setVisibility(View.VISIBLE);
        ly2.setVisibility(View.INVISIBLE);

        TextView textTitle = (TextView) mRootView
                .findViewById(R.id.data_swing_title_text);
        TextView textState = (TextView) mRootView
                .findViewById(R.id.data_swing_state_text);
        textState.setVisibility(View.VISIBLE);

        // If mShowAllType matches neither view constant, the title text keeps its previous value.
        // The drawing still uses that type as drawType.
        if (MainActivity.showAllDataFlag && mValue != null) {
            if (MainActivity.mShowAllType == SmartShotValue.VIEW_ALL_DATA) {
                textTitle.setText(mValue.strDate + "  "
                        + getString(R.string.label_show_all));
            } else if (MainActivity.mShowAllType == SmartShotValue.VIEW_COURSE_DATA) {
                textTitle.setText(mValue.strDate + "  "
                        + getString(R.string.label_show_course));
            }
            textState.setVisibility(View.INVISIBLE);
            drawFaceSwing(0, MainActivity.cy, MainActivity.mShowAllType);
            ly1.setVisibility(View.INVISIBLE);
            ly2.setVisibility(View.VISIBLE);
        } else {
            im.setLayoutParams(new FrameLayout.LayoutParams(ImageWidth, ImageHeight));
            im.setBackgroundResource(R.drawable.swing_animation);
            // Setting the background again creates a new AnimationDrawable. This local one is the
            // instance that gets stopped, not the one stored in the field.
            final AnimationDrawable frameAnimation = (AnimationDrawable) im
                    .getBackground();

            if (mValue == null) {
                drawSwingAnime();
                // The animation is stopped after 1200 ms on a worker thread, so the UI thread does
                // not block. An interrupt only ends the wait early; stop still runs.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1200);
                        } catch (InterruptedException e) {
                        }
                        frameAnimation.stop();
                    }
                }).start();
            } else { // データあり
                frameAnimation.stop();
                mHitState = mValue.isHit();
                // The decoded data must be in mPosBuf and the three serial buffers before
                // drawFaceSwing runs, because the replay reads mPosBuf[3] and ySerialBuff.
                SmartShotValue.getSwingState(mValue.getValues(), mPosBuf);
                SmartShotValue.getSwingAcc(mValue.getValues(), xSerialBuff,
                        ySerialBuff, zSerialBuff, null, false, mHitState);

                // Each dash becomes a colon, so "a-b" is shown as "a:b".
                String vStr = mValue.strDate.replaceAll("-", ":");

                textTitle.setText(vStr);
                textState.setText("");

                // An error text wins whenever invalidFlg is set or the state is INVALID. Any other
                // state besides TRY or HIT leaves stateText as it was.
                if ((mValue.invalidFlg || mHitState == SmartShotValue.INVALID) == false) {
                    if (mHitState == SmartShotValue.TRY) {
                        stateText = getString(R.string.invalid_try);
                    } else if (mHitState == SmartShotValue.HIT) {
                        stateText = getString(R.string.invalid_hit);
                    }
                } else {
                    stateText = getString(R.string.invalid_err);
                }

                drawFaceSwing(mPosBuf[3], ySerialBuff, 0);
                textState.setText(stateText);
            }
        } // データ表示
    }

    /**
     * 待機アニメを描画する
     */
    private void drawSwingAnime() {
        Paint paint = new Paint();
        ImageView view = (ImageView) mRootView.findViewById(R.id.swing_image);
        Bitmap bitmap = Bitmap.createBitmap(ImageWidth, ImageHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        // The oval spans 20..200 by 20..165 in design units. The circle has radius HAND_LENGTH
        // around the hand center, which traces the hand's path.
        RectF ovalF = new RectF(20 * scale, 20 * scale, 200 * scale, 165
                * scale);

        paint.setColor(Color.rgb(0x00, 0x00, 0xff));
        canvas.drawOval(ovalF, paint);

        paint.setColor(Color.rgb(0x00, 0x00, 0xff));
        canvas.drawCircle(HAND_CENTER_X * scale, HAND_CENTER_Y * scale,
                HAND_LENGTH * scale, paint);

        ImageView im = (ImageView) mRootView.findViewById(R.id.swing_image);
        im.setImageBitmap(bitmap);
        im.setVisibility(View.VISIBLE);
    }

    /**
     * フェイスチューンを描画する
     * 
     * @param faceTnPos
     *            　フェイスターン位置
     * @param yBuf
     *            　描画に使うデータ
     * @param drawType 描画種別（0:通常、1:全表示、2:コース表示）
     */

    private void drawFaceSwing(int faceTnPos, float[] yBuf, int drawType) {
        float aHand = 0;
        float aClub = 0;
        float initA = 2.0f;
        float initB = 2.0f;
        double angleA = 0;
        double angleB = 0;
        Bitmap bitmap;

        // メトリックス
        float metrics = MainActivity.getMetrics();
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        ImageView im = (ImageView) mRootView.findViewById(R.id.swing_image);
        // The view is hidden and given the face-turn background while the new bitmap is drawn. It
        // is shown again only once the bitmap is set.
        im.setVisibility(View.INVISIBLE);
        im.setBackgroundResource(R.drawable.swing_faceturn);

        bitmap = Bitmap.createBitmap(ImageWidth, ImageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        // Face turn
        paint.setColor(Color.rgb(0x00, 0x00, 0xff));

        paint.setColor(Color.rgb(0x00, 0x00, 0xff));
        float a = 0;
        float hpos = 0;
        float dx = 0;
        float dy = 0;

        // 全表示、またはコース表示のとき
        if (drawType == SmartShotValue.VIEW_ALL_DATA || drawType == SmartShotValue.VIEW_COURSE_DATA) {
            im.setVisibility(View.VISIBLE);

            // 手とクラブの開始・終了時の角度
            float[] tAngle = mValue
                    .getFaceTnAngles(mValue.hitString, drawType);
            Log.d(TAG, "----face turn---" + tAngle[0] + "," + tAngle[1] + ","
                    + tAngle[2] + "," + tAngle[3]);

            // Both sums end at 99 * 2 = 198, so each per-step factor below spreads the full sweep
            // over the 99 drawing steps.
            for (int i = 0; i < 99; i++) {
                a += initA;
                hpos += initB;
            }
            // 3.3161... / 198 ≈ 0.01675 and 3π/2 / 198 ≈ 0.0238. After 99 steps of 2 * factor, the
            // hand has turned 3.3161 radians and the club 3π/2.
            aHand = (float) (3.316125578789226 / a);
            aClub = (float) (4.71238898038469 / hpos);

            for (int i = 0; i < 99; i++) {
                float pix1 = 0;
                float piy1 = 0;
                float pix2 = 0;
                float piy2 = 0;
                // The hand angle is negated and shifted by π/2, so step zero puts the hand point
                // straight above the center (sin(-π/2) = -1, and y grows downward). The club
                // starts pointing right, since cos(0) = 1.
                angleA += (initA * aHand);
                pix1 = HAND_CENTER_X
                        * scale
                        + (float) (HAND_LENGTH
                                * scale * Math.cos(-(Math.PI / 2.0f + angleA)));
                piy1 = HAND_CENTER_Y
                        * scale
                        + (float) (HAND_LENGTH
                                * scale * Math.sin(-(Math.PI / 2.0f + angleA)));

                angleB += (initB * aClub);
                pix2 = pix1 + (float) (DRIVER_LENGTH * scale
                        * Math.cos(-angleB));
                piy2 = piy1 + (float) (DRIVER_LENGTH * scale
                        * Math.sin(-angleB));
                canvas.drawLine(pix1, piy1, pix2, piy2, paint);
                canvas.drawCircle(pix2, piy2, 5 * scale, paint);
            }

            // フェイスターンを描画する
            paint.setColor(Color.rgb(0xff, 0x00, 0x00));
            paint.setTextSize(20.0f * metrics);
            paint.setStrokeWidth(3);
            paint.setStyle(Paint.Style.FILL);

            // tAngle[0] to tAngle[1] is the hand sweep and tAngle[2] to tAngle[3] the club sweep.
            // Ten steps each add one tenth of the span, so the end angles themselves are not
            // drawn. For example, hand angles 0 to 1 give 0, 0.1, …, 0.9.
            aHand = tAngle[0];
            aClub = tAngle[2];
            dx = (tAngle[1] - tAngle[0]) / 10;
            dy = (tAngle[3] - tAngle[2]) / 10;

            for (int i = 0; i < 10; i++) {
                float pix1 = 0;
                float piy1 = 0;
                float pix2 = 0;
                float piy2 = 0;
                // Here the angle is offset by +π/2 with no negation, so an angle of 0 puts the
                // point straight below the center.
                pix1 = HAND_CENTER_X
                        * scale
                        + (float) (HAND_LENGTH
                                * scale * Math.cos(aHand + Math.PI / 2.0f));
                piy1 = HAND_CENTER_Y
                        * scale
                        + (float) (HAND_LENGTH
                                * scale * Math.sin(aHand + Math.PI / 2.0f));

                pix2 = pix1 + (float) (DRIVER_LENGTH * scale
                        * Math.cos(aClub + Math.PI / 2.0f));
                piy2 = piy1 + (float) (DRIVER_LENGTH * scale
                        * Math.sin(aClub + Math.PI / 2.0f));

                paint.setColor(Color.rgb(0xff, 0x00, 0x00));
                canvas.drawCircle(pix1, piy1, 3 * scale, paint);

                paint.setColor(Color.rgb(0x00, 0x00, 0xff));
                canvas.drawLine(pix1, piy1, pix2, piy2, paint);
                canvas.drawCircle(pix2, piy2, 5 * scale, paint);

                aHand += dx;
                aClub += dy;
            }
        } else {
            /* 普通のリプレイ */
            im.setVisibility(View.VISIBLE);
            // The club angle in degrees is a running sum, not a per-sample value. Each of the 100
            // samples adds sqrt(|y|) * FACETURN_K, so it never decreases.
            a = 0.0f;

            // Samples are walked from index 99 down to 0. Lower indices are drawn later and end up
            // on top.
            for (int i = 99; i >= 0; i--) {
                a += (float) (Math.sqrt(Math.abs(yBuf[i])) * FACETURN_K);

                // The hand angle is a quadratic in the club angle. Example: a = 100 gives 0.0014 *
                // 10000 + 27.75 + 1.5516 = 43.30 degrees for the hand against 100 degrees for the
                // club.
                aHand = (float) ((0.0014 * a * a + 0.2775 * a + 1.5516) * Math.PI / 180.0);
                aClub = (float) (a * Math.PI / 180.0f);

                float pix1 = 0;
                float piy1 = 0;
                float pix2 = 0;
                float piy2 = 0;
                pix1 = HAND_CENTER_X
                        * scale
                        + (float) (HAND_LENGTH
                                * scale * Math.cos(aHand + Math.PI / 2.0f));
                piy1 = HAND_CENTER_Y
                        * scale
                        + (float) (HAND_LENGTH
                                * scale * Math.sin(aHand + Math.PI / 2.0f));
                paint.setColor(Color.rgb(0x00, 0x00, 0xff));
                pix2 = pix1 + (float) (DRIVER_LENGTH * scale
                        * Math.cos(aClub + Math.PI / 2.0f));
                piy2 = piy1 + (float) (DRIVER_LENGTH * scale
                        * Math.sin(aClub + Math.PI / 2.0f));
                // Only the step equal to faceTnPos gets a red hand dot and a thick red shaft. All
                // other shafts are thin and black.
                if (i == faceTnPos) {
                    paint.setStrokeWidth(3);
                    paint.setColor(Color.rgb(0xff, 0x00, 0x00));
                    canvas.drawCircle(pix1, piy1, 3 * scale, paint);
                } else {
                    paint.setStrokeWidth(1);
                    paint.setColor(Color.rgb(0x00, 0x00, 0x00));

                }
                canvas.drawLine(pix1, piy1, pix2, piy2, paint);
                // The width and color are reset here, so the face-turn highlight does not carry
                // over to the head circle or the next step.
                paint.setStrokeWidth(2);
                paint.setColor(Color.rgb(0x00, 0x00, 0xff));

                // ヘッドの経路を表示する（faceTnPosより大きい位置は塗りつぶし）
                if (drawType == 0) {
                    // Because the loop counts down, steps above faceTnPos are drawn before the
                    // face-turn step and their heads are filled. When drawType is not 0, the paint
                    // keeps its stroke style, so every head is drawn as an outline.
                    if (i > faceTnPos) {
                        paint.setStyle(Paint.Style.FILL);
                    } else {
                        paint.setStyle(Paint.Style.STROKE);
                    }

                }
                canvas.drawCircle(pix2, piy2, 5 * scale, paint);
            }
        }

        // After either branch, a small black outline circle is drawn at design point (115, 170).
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.rgb(0x00, 0x00, 0x00));
        canvas.drawCircle(115 * scale, 170 * scale, 3 * scale, paint);

        // A new bitmap is made on every call and replaces the previous image over the face-turn
        // background.
        im = (ImageView) mRootView.findViewById(R.id.swing_image);
        im.setImageBitmap(bitmap);
        im.setVisibility(View.VISIBLE);
    }
}
