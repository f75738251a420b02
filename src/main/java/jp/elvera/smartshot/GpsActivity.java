/*
 * Shows a saved golf shot record on a Google map. onCreate reads the record list and the selected
 * index from the launching intent. setUpMapIfNeeded then gets the map once, and setUpMap parses
 * the selected record into static fields that onCreate afterwards reads to fill the round, course
 * and date texts. For a hole-out record, each hole-out record in the list gets a numbered hole
 * marker, plus a red landing marker and a blue line labelled in yards when a landing point exists;
 * clicking a hole marker toggles an extra landing marker and line. A long-press location source
 * moves the my-location point and reverse-geocodes the pressed spot, and a spinner switches the
 * map type.
 */
package jp.elvera.smartshot;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnMapLongClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.GoogleMap.OnMyLocationChangeListener;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.elvera.smartshot.model.SmartShotValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static java.lang.Math.acos;
import static java.lang.Math.cos;
import static java.lang.Math.sin;

public class GpsActivity extends FragmentActivity implements
              OnItemSelectedListener {

    static final String TAG = GpsActivity.class.getSimpleName();

    /**
     * Created only when Play services are available, so onResume and onPause null-check it.
     */
    private LongPressLocationSource mLocationSource;
    /**
     * Static so the static nested location source can reach it; onCreate sets it before the map is
     * set up, so it exists before any long press arrives.
     */
    private static Geocoder mGeocoder;
    /**
     * Written by each long press together with mLatitude; getWeatherInfo builds its request from
     * these two.
     */
    private static double mLongitude;
    private static double mLatitude;

    private GoogleMap mMap;
    private Marker mMarker = null;
    static private Location mMyLocation = null;

    private String mItemDate;
    /**
     * Index into mHitStr of the record to show, 0 when the intent has no position;
     * viewAllCousePoint also compares it with the hole-out slot index to pick the ball marker
     * whose info window opens.
     */
    private int mItemNo;
    /**
     * Records as comma-separated strings whose columns are addressed by the SmartShotValue index
     * constants.
     */
    private ArrayList<String> mHitStr;
    private GPSPoint pt = null;

    /**
     * Static, so once a first fix has centred the camera it stays true for every later instance of
     * the activity in the same process.
     */
    static private boolean mMyLocationCentering = false;

    private static double lLng;
    private static double lLat;
    private static double lAlt;
    private static double mLat;
    private static double mLng;
    private static double mAlt;
    private static String mDataStr;
    private static int mHitType;
    private static boolean mInvalid;

    private static String mRoundName;
    private static String mCourseName;
    private static String mPlayDate;

    private boolean mViewMarker = false;

    /**
     * Base line width, multiplied by MainActivity.getMetrics() each time a line is drawn.
     */
    private int GPS_DISTANCE_LINE_W = 3;
    /**
     * Earth radius in metres for the great-circle distance; 6378137 is the WGS84 equatorial
     * radius.
     */
    private long EARTH_R = 6378137;
    /**
     * Last distance line drawn, paired with mMarker; the marker click listener removes only these
     * two, so earlier lines stay on the map.
     */
    private Polyline mPolyline = null;


    /**
     * Serves both as the map's location source and as its long-press listener, so a long press
     * feeds a synthetic fix to the map; it delivers only while the map has activated it and the
     * activity is not paused.
     */
    private static class LongPressLocationSource implements LocationSource,
            OnMapLongClickListener {
        private OnLocationChangedListener mListener;

        // Flag to keep track of the activity's lifecycle.
        private boolean mPaused;

        /**
         * The map calls activate when the my-location layer is enabled and deactivate when it is
         * disabled; the listener given here receives each synthetic fix.
         */
        @Override
        public void activate(OnLocationChangedListener listener) {
            mListener = listener;
        }

        @Override
        public void deactivate() {
            mListener = null;
        }

        @Override
        public void onMapLongClick(LatLng point) {
            // Ignored before activate supplies a listener, after deactivate, and between onPause
            // and onResume.
            if (mListener != null && !mPaused) {
                Location location = new Location("LongPressLocationProvider");
                location.setLatitude(point.latitude);
                location.setLongitude(point.longitude);
                // The synthetic fix gets a fixed accuracy of 100 metres.
                location.setAccuracy(100);
                mListener.onLocationChanged(location);
                // The pressed point is also kept in the outer static fields, where getWeatherInfo
                // reads it.
                mLatitude = point.latitude;
                mLongitude =point.longitude;

                Log.d(TAG, "---------------------Lat: , Lng:  " + mLatitude
                        + " ; " + mLongitude);

                // 引数を入力（緯度、経度、取得件数①）

                StringBuffer buff = new StringBuffer();
                List<Address> addresses;
                try {
                    // Asks for at most one address; the Geocoder throws IOException when the
                    // lookup fails, which is only printed and leaves the buffer empty.
                    addresses = mGeocoder.getFromLocation(mLatitude,
                            mLongitude, 1);
                    for (Address addr : addresses) {
                        final int index = addr.getMaxAddressLineIndex();
                        for (int i = 1; i <= index; i++) {
                            // 都道府県以下の住所を連結します
                            buff.append(addr.getAddressLine(i));
                            Log.d(TAG, "--------play----------"+addr.getAddressLine(i));
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

        /**
         * Called from the activity's onPause and onResume so long presses are dropped while the
         * activity is in the background.
         */
        public void onPause() {
            mPaused = true;
        }

        public void onResume() {
            mPaused = false;
        }
    }

    /**
     * Order matters: the intent extras must be read before setUpMapIfNeeded, because setUpMap
     * indexes mHitStr with mItemNo, and the text views are filled only afterwards, from the static
     * fields setUpMap writes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setTheme(R.style.SmartShotTheme);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gps);
        getActionBar().setDisplayShowTitleEnabled(false);

        // The spinner entries come from the layers_array resource and must equal the normal,
        // satellite and terrain strings for setLayer to act on them.
        Spinner spinner = (Spinner) findViewById(R.id.layers_spinner);
        // Create an ArrayAdapter using the string array and a default
        // spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.layers_array,
                android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);

        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
        // Without Play services the error dialog is shown and every map step below is skipped, so
        // mLocationSource stays null.
        if (status != ConnectionResult.SUCCESS) {
            int requestCode = 10;
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, requestCode);
            dialog.show();
        } else {
            // 地図使用の準備を行う。
            // クリック時の逆ジオコーティングにより住所の取得を行う準備。
            mGeocoder = new Geocoder(this, Locale.getDefault());

            // 地図の準備を行う。
            // マスタロケーションプロバイダを生成
            mLocationSource = new LongPressLocationSource();
            // マップの状態を表すインテント
            Intent intent = getIntent();
            // mItemDate is used only as the first part of the date line; a missing extra prints as
            // null there.
            mItemDate = intent.getStringExtra("ITME_DATE");
            mItemNo = intent.getIntExtra("ITME_POSITION", 0);

            // There is no default: if HIT_STRING is missing this is null, and setUpMap fails when
            // it indexes it.
            mHitStr = intent.getStringArrayListExtra("HIT_STRING");

            Log.d(TAG, "===============hit str no:" + mItemNo);

                // マップフラグメントからマップを取得するメソッド
                setUpMapIfNeeded();
                // Without a map the record is not parsed, so the texts stay empty.
                if (mMap != null) {

                // ラウンド名、コース欄、プレー場所、表示する
                TextView rn = (TextView) findViewById(R.id.round_name_textView);
                TextView cn = (TextView) findViewById(R.id.course_name_textView);
                TextView date = (TextView) findViewById(R.id.play_date_textView);

                // nullストリングの変換 " null " ⇒　" "　にする
                if (!mRoundName.equals("null")) {
                    rn.setText(mRoundName);
                }
                if (!mCourseName.equals("null")) {
                    cn.setText(mCourseName);
                }

                // ラウンド名、コース名、インビラ表示

                String hitStr = null;
                // Chooses the label shown after the time: 0 gives the invalid text, 1 and 3 share
                // the hit text and 2 gives the try text; any other value leaves hitStr null, which
                // the concatenation below prints as null.
                switch (mHitType) {
                    case 0:// invalid 無効
                        hitStr = getString(R.string.invalid_err);
                        break;
                    case 1:// ヒット
                    case 3:// ホールアウト
                        hitStr = getString(R.string.invalid_hit);
                        break;
                    case 2:// トライ
                        hitStr = getString(R.string.invalid_try);
                        break;
                }
                //時間を表示
                if (mInvalid) {// 無効表示
                    // The invalid flag overrides whatever label the hit type chose.
                    hitStr = getString(R.string.invalid_err);
                }
                // The saved-file-name column is shown as the time with each hyphen turned into a
                // colon, e.g. 10-32-05 shows as 10:32:05.
                date.setText(mItemDate + " "
                        + mDataStr.replace("-", ":") + " " + hitStr);
                }
        }
    }

    /**
     * The map is normally already set from onCreate, so setUpMapIfNeeded does nothing here; the
     * long-press source is resumed only if Play services were available.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setUpMapIfNeeded();
        if (mLocationSource != null) mLocationSource.onResume();

    }

    /**
     * マップを設定する。 マップオブジェクトがnullの場合のみインスタンス化する。
     * GoogleMap上のフラグメントからマップの取得を試みる。 マップが利用可能な場合、マップを設定する。
     */
    private void setUpMapIfNeeded() {
        // マップオブジェクトがnullかチェックする。
        if (mMap == null) {
            // マップフラグメントからGoogle Mapをインスタンス化する。
            mMap = ((SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map)).getMap();
            // マップのインスタンス化が実行されたことを確認する。
            if (mMap != null) {
                // マップを設定する。
                setUpMap();
            }
        }
    }

    /**
     * マップの準備完了を確認する。
     */
    private boolean checkReady() {
        // Shows a short toast and returns false while there is no map, so callers skip their map
        // call.
        if (mMap == null) {
            Toast.makeText(this, R.string.map_not_ready, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * レイヤーをセットする。
     */
    private void setLayer(String layerName) {
        if (checkReady()) {
            // Matches the spinner text against the localised string resources; the satellite entry
            // selects the hybrid type, which shows satellite imagery with labels.
            if (layerName.equals(getString(R.string.normal))) {
                // マップタイプをノーマルに設定する。
                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            } else if (layerName.equals(getString(R.string.satellite))) {
                // マップタイプをハイブリッドに設定する。
                mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            } else if (layerName.equals(getString(R.string.terrain))) {
                // マップタイプを地形に設定する。
                mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
            } else {
                Log.i("LDA", "Error setting layer with name " + layerName);
            }
        }
    }

    /**
     * マップを設定する。 マーカーを追加する処理を記述する。
     */
    private void setUpMap() {
        // Runs once per map instance, from setUpMapIfNeeded; the long-press source is both
        // location source and long-click listener, and enabling the my-location layer makes the
        // map activate it.
        mMap.setLocationSource(mLocationSource);

        mMap.setOnMapLongClickListener(mLocationSource);
        mMap.setMyLocationEnabled(true);

        // ヒールのトライ、ヒット場所を表示する
        String[] strAry = mHitStr.get(mItemNo).split(",");

        // The selected record, split on commas, fills the static fields; Double.valueOf and
        // Integer.valueOf throw NumberFormatException on a blank or non-numeric column.
        mLat = Double.valueOf(strAry[SmartShotValue.PLAY_LATITUDE]);
        mLng = Double.valueOf(strAry[SmartShotValue.PLAY_LONGTITUDE]);
        mAlt = Double.valueOf(strAry[SmartShotValue.PLAY_ALTITUDE]);

        mDataStr = strAry[SmartShotValue.SAVED_FILE_NAME];
        mHitType = Integer.valueOf(strAry[SmartShotValue.HIT_STATE]);
        // True only for the text true, in any case; any other text gives false.
        mInvalid = Boolean.valueOf(strAry[SmartShotValue.INVALID_FLAG]);

        // ラウンド名
        mRoundName = SelectDataListActivity.BackCode(strAry[SmartShotValue.ROUND_NAME]);
        // コース名
        mCourseName = SelectDataListActivity.BackCode(strAry[SmartShotValue.COURSE_NAME]);

        // State 3 draws every hole-out record of the list, states 1 and 2 mark only this record's
        // play position, and any other state adds no marker; afterwards the camera centres on this
        // record's play position at zoom 19.
        if (strAry[SmartShotValue.HIT_STATE].equals("3")) {// type
            // 全ホールのマーカー表示
            if (!viewAllCousePoint()) {// 全ホールのアウト球のマーカー表示
                // メソッド終了
                return;
            }


            // type = 1  or type=2
        } else if (strAry[SmartShotValue.HIT_STATE].equals("1") || strAry[SmartShotValue.HIT_STATE].equals("2")) {

            // プレーの位置をマーキングする
            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(mLat, mLng))
                    .title(getString(R.string.trainning_name)));

        }
        // ホールを中心にマップを移動、ズーム19に設定。
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLat, mLng), 19));
    }

    /**
     * Pauses the long-press source so presses made while in the background are ignored; it is null
     * when Play services were missing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mLocationSource != null) mLocationSource.onPause();

    }

    /**
     * Registers a my-location listener and returns at once; the fix arrives later through the
     * callback, which writes it into the static GPSPoint fields.
     */
    public GPSPoint getPosition() {

        // 現在地取得
        mMap.setOnMyLocationChangeListener(new OnMyLocationChangeListener() {

            @Override
            public void onMyLocationChange(Location location) {

                mMyLocation = location;

                // Only the first non-null fix is used: it sets the static centring flag, stores
                // latitude in GPSPoint.x and longitude in GPSPoint.y, and animates the camera
                // there at zoom 19; later fixes and null locations only log.
                if (mMyLocation != null && mMyLocationCentering == false) {

                    mMyLocationCentering = true;

                    GPSPoint.x = mMyLocation.getLatitude();
                    GPSPoint.y = mMyLocation.getLongitude();

                    float naviMapZoom = 19;
                    final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(
                            mMyLocation.getLatitude(), // 緯度
                            mMyLocation.getLongitude()), // 経度
                            naviMapZoom );	// 地図ズーム率

                    mMap.animateCamera(cameraUpdate);

                    Log.d("------------", "px:    " + GPSPoint.x + "   pt.x: "
                            + GPSPoint.y);

                } else {

                    Log.d("------------!!!!!!!!!!", "failed to get  px, py   ");
                }
            }
        });

        return pt;
    }

    /**
     *
     * 全ホールのマーカー表示処理
     *
     */

    private boolean viewAllCousePoint() {

        // マークを、表示させるため、配列でたくさんのマーカーのデータを保持
        final LatLng mLatLng[] = new LatLng[mHitStr.size()];
        // Both arrays are sized to every record, but only hole-out records fill slots 0 to
        // mIndex-1; mLatLng holds play positions and lLatLng landing positions for the same slot.
        final LatLng lLatLng[] = new LatLng[mHitStr.size()];
        // Ids of the hole markers, in slot order; ball markers come between them.
        final ArrayList<String> holeIds = new ArrayList<String>();
        // Slot counter: it advances once per hole-out record whether or not a landing point
        // exists, so slot k matches holeIds.get(k).
        int mIndex = 0;

        float metrics = MainActivity.getMetrics();

        // アウトマーカーのオプション設定
        final MarkerOptions options = new MarkerOptions();
        // ボールのマーカーのオプション設定
        final MarkerOptions ballOptions = new MarkerOptions();

        String str = null;
        String strAry[] = null;
        int mYard; //ヤードの計算


        // 今回のラウンドの全ホールのマーカーを表示させる
        for (int i = mHitStr.size() - 1; i >= 0; i--) {
            str = mHitStr.get(i);
            strAry = str.split(",");
            // アウト球の場所
            if (strAry[SmartShotValue.HIT_STATE].equals("3")) {

                // Records are read from last to first, so slot 0 is the hole-out record nearest
                // the end of mHitStr.
                mLatLng[mIndex] = new LatLng(Double.valueOf(strAry[SmartShotValue.PLAY_LATITUDE]),
                        Double.valueOf(strAry[SmartShotValue.PLAY_LONGTITUDE]));

                // アウトした飛球の場所
                lLatLng[mIndex] = new LatLng(Double.valueOf(strAry[SmartShotValue.LANDING_LATITUDE]),
                        Double.valueOf(strAry[SmartShotValue.LANDING_LONGTITUDE]));

                // ホールアウトマーカーセット
                // マーカーの名前に、ホール番号
                options.position(mLatLng[mIndex]);
                // options is one builder reused for every hole marker, so each field is set again
                // on each pass; hole numbers 1 to 18 get their numbered drawable, and any other
                // number sets a null icon.
                options.title("hole" + strAry[SmartShotValue.PLAY_HOLE_NO]);// フォールマーカーに
                options.draggable(true);
                BitmapDescriptor icon = null;
                switch (Integer.valueOf(strAry[SmartShotValue.PLAY_HOLE_NO])) {

                    case 1:
                        icon = BitmapDescriptorFactory
                                .fromResource(R.drawable.gps_marker1);
                        break;
                    case 2:
                        icon = BitmapDescriptorFactory
                                .fromResource(R.drawable.gps_marker2);
                        break;
                    case 3:
                        icon = BitmapDescriptorFactory
                                .fromResource(R.drawable.gps_marker3);
                        break;
                    case 4:
                        icon = BitmapDescriptorFactory
                                .fromResource(R.drawable.gps_marker4);
                        break;
                    case 5:
                        icon = BitmapDescriptorFactory
                                .fromResource(R.drawable.gps_marker5);
                        break;
                    case 6:
                        icon = BitmapDescriptorFactory
                                .fromResource(R.drawable.gps_marker6);
                        break;
                    case 7:
                        icon = BitmapDescriptorFactory
                                .fromResource(R.drawable.gps_marker7);
                        break;
                    case 8:
                        icon = BitmapDescriptorFactory
                                .fromResource(R.drawable.gps_marker8);
                        break;
                    case 9:
                        icon = BitmapDescriptorFactory
                                .fromResource(R.drawable.gps_marker9);
                        break;
                    case 10:
                        icon = BitmapDescriptorFactory
                                .fromResource(R.drawable.gps_marker10);
                        break;
                    case 11:
                        icon = BitmapDescriptorFactory
                                .fromResource(R.drawable.gps_marker11);
                        break;
                    case 12:
                        icon = BitmapDescriptorFactory
                                .fromResource(R.drawable.gps_marker12);
                        break;
                    case 13:
                        icon = BitmapDescriptorFactory
                                .fromResource(R.drawable.gps_marker13);
                        break;
                    case 14:
                        icon = BitmapDescriptorFactory
                                .fromResource(R.drawable.gps_marker14);
                        break;
                    case 15:
                        icon = BitmapDescriptorFactory
                                .fromResource(R.drawable.gps_marker15);
                        break;
                    case 16:
                        icon = BitmapDescriptorFactory
                                .fromResource(R.drawable.gps_marker16);
                        break;
                    case 17:
                        icon = BitmapDescriptorFactory
                                .fromResource(R.drawable.gps_marker17);
                        break;
                    case 18:
                        icon = BitmapDescriptorFactory
                                .fromResource(R.drawable.gps_marker18);
                        break;
                    default:

                        break;

                }
                // マーカーのアイコンを変更
                options.icon(icon);
                // マーカーを地図上に追加
                holeIds.add(mMap.addMarker(options).getId());

                // ボールが打てるのかの条件 打てない場合のラン状態5000,0,0になっているため
                if ((lLatLng[mIndex].longitude == 0)
                        || (lLatLng[mIndex].latitude == 0)) {

                    // 飛球の場所が場外の場合

                    // 配列を増やしている
                    mIndex++;

                } else {

                    // Reached only when both landing coordinates are non-zero; a zero in either
                    // one skips the ball marker and line for this hole but still advances the
                    // slot.
                    mYard = calYard(mLatLng[mIndex], lLatLng[mIndex]);

                    Log.d(TAG, "************yard の計算:  " + mYard);

                    // 飛球セット
                    ballOptions.position(lLatLng[mIndex]);
                    // The ball marker title carries the distance, e.g. 121 Yard.
                    ballOptions.title(Integer.toString(mYard) + " Yard");// ボールマーカーに
                    ballOptions.draggable(true);

                    // アイコンの色を赤に変更
                    BitmapDescriptor ballIcon = BitmapDescriptorFactory
                            .defaultMarker(BitmapDescriptorFactory.HUE_RED);

                    ballOptions.icon(ballIcon);

                    // After the loop, mMarker and mPolyline hold the last ball marker and line
                    // drawn, which is what the click listener's removal branch acts on.
                    mMarker = mMap.addMarker(ballOptions);

                    // アウト球の場所
                    if (mIndex == mItemNo) {


                        // The info window opens only for the slot whose index equals mItemNo.
                        mMarker.showInfoWindow();

                    }

                    // 飛球の場所を線で結ぶ

                    PolylineOptions bOptions = new PolylineOptions();

                    bOptions.add(mLatLng[mIndex], lLatLng[mIndex]);
                    bOptions.color(Color.BLUE);


                    bOptions.width(GPS_DISTANCE_LINE_W * metrics);
                    mPolyline = mMap.addPolyline(bOptions);

                    // 配列を増やしている
                    mIndex++;

                }

            }

        }

        // Number of filled slots, copied to a final local so the click listener can bound its
        // lookup.
        final int mLatLngSize2 = mIndex;

        // マーカーのクリックイベント
        mMap.setOnMarkerClickListener(new OnMarkerClickListener() {

            // holeIds.indexOf gives the slot of a clicked hole marker and -1 for ball markers or
            // the play marker, so only hole markers act.
            @Override
            public boolean onMarkerClick(final Marker marker) {
                float metrics = MainActivity.getMetrics();
                // ホールのインデックス　
                int id = holeIds.indexOf(marker.getId());// the hole's slot; other markers give -1
                // クリックしたマーカーの「飛球の場所」を線で結ぶ
                // id はマーカーがじぶんのホールのマーカーの時しか返さない！！！
                if (id >= 0 && id < mLatLngSize2) {

                    // Each click on a valid marker with a landing point flips the state: one click
                    // draws a marker and line, the next removes the last ones drawn.
                    if ((lLatLng[id].longitude != 0) || (lLatLng[id].latitude != 0)) {
                        // Starting from false, the first such click sets it true and draws, the
                        // second sets it false and removes, and the third draws again.
                        mViewMarker = (mViewMarker) ? false : true;
                    }

                    // 飛球の場所が場外の場合の条件 下記
                    if ((lLatLng[id].longitude == 0)
                            && (lLatLng[id].latitude == 0)) {

                        // With both landing coordinates zero there is no landing point, so only a
                        // long toast is shown and the view state stays as it was.
                        Toast.makeText(getApplicationContext(), R.string.GPS_Message, Toast.LENGTH_LONG).show();

                    } else if (mViewMarker) {
                        //マーカーの状態判断
                        // 飛球の場所をラインで表示

                        double dX = mLatLng[id].longitude - lLatLng[id].longitude;

                        // ヤード算出
                        int mYard = (int) ((int) (EARTH_R * acos(sin(Math.PI * mLatLng[id].latitude / 180.0) * sin(Math.PI * lLatLng[id].latitude / 180.0) + cos(Math.PI * mLatLng[id].latitude / 180.0) * cos(Math.PI * lLatLng[id].latitude / 180.0) * cos(Math.PI * dX / 180.0))) / 0.9144);

                        // Same great-circle yard formula as calYard, inlined.
                        Log.d(TAG, "*************************yard: " + mYard);

                        // Reuses the hole-marker builder, overwriting its position, title and icon
                        // with the landing point, the distance and a red default marker.
                        options.position(lLatLng[id]);
                        options.title(Integer.toString(mYard) + " Yard");// マーカーに
                        options.draggable(true);

                        // アイコンの色を赤に変更
                        BitmapDescriptor icon = BitmapDescriptorFactory
                                .defaultMarker(BitmapDescriptorFactory.HUE_RED);
                        options.icon(icon);
                        // The new marker and line replace mMarker and mPolyline, so the next
                        // toggle removes these.
                        mMarker = mMap.addMarker(options);

                        // 飛球の場所を線で結ぶ
                        PolylineOptions options1 = new PolylineOptions();
                        options1.add(mLatLng[id], lLatLng[id]);
                        options1.color(Color.BLUE);
                        options1.width(GPS_DISTANCE_LINE_W * metrics);
                        mPolyline = mMap.addPolyline(options1);
                    } else {

                        // Removes only the marker and line last stored in mMarker and mPolyline,
                        // whichever hole drew them.
                        mPolyline.remove();
                        mMarker.remove();
                    }
                }

                // Returning false keeps the map's default click handling, which shows the marker's
                // info window and moves the camera to it.
                return false;
            }

        });
        // Returns true on every normal path; setUpMap stops early only on false.
        return true;
    }

    /*
    *
    * yard 計算処理
    *
    ** */
    private int calYard(LatLng mLatLng, LatLng lLatLng) {
        int mYard = 0;

        // Great-circle distance by the spherical law of cosines: degrees become radians via π/180,
        // the central angle is acos(sin φ1 sin φ2 + cos φ1 cos φ2 cos Δλ), times EARTH_R gives
        // metres, truncated to whole metres, then divided by 0.9144 metres per yard and truncated
        // again. For points 0.001° of latitude apart on one meridian: 1.745e-5 rad, 111.32 m, 111
        // m, 121.39, so 121 yards.
        double dX = mLatLng.longitude - lLatLng.longitude;
        // ヤード算出
        mYard = (int) ((int) (EARTH_R * acos(sin(Math.PI * mLatLng.latitude / 180.0) * sin(Math.PI * lLatLng.latitude / 180.0) + cos(Math.PI * mLatLng.latitude / 180.0) * cos(Math.PI * lLatLng.latitude / 180.0) * cos(Math.PI * dX / 180.0))) / 0.9144);

        // For identical points, rounding can push the acos argument above 1; acos then returns NaN
        // and the int cast yields 0.
        return mYard;

    }


    // ------------------------------------
    private static void getWeatherInfo() throws IOException {

        // Builds a daily forecast request for the last long-pressed point, asking the
        // OpenWeatherMap API for 14 days in JSON.
        final String baseURL = "http://api.openweathermap.org/data/2.5/forecast/daily?lat=";
        final String requestURL = baseURL + mLatitude + "&lon=" + mLongitude
                + "&mode=json&cnt=14";

        URL urlObj = new URL(requestURL);
        // Reads on the calling thread, so this must run off the main thread, where Android throws
        // NetworkOnMainThreadException for network access.
        InputStream is = urlObj.openConnection().getInputStream();

        Log.d(TAG, "API OPEN3");

        BufferedReader br = new BufferedReader(new InputStreamReader(is,
                "UTF-8"));
        StringBuilder sb = new StringBuilder();

        String line;
        try {
            // The whole body is joined without line breaks; the finally block closes the reader
            // even when reading fails.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } finally {
            br.close();
        }
        String weatherDataStr = sb.toString();

        JSONObject rootObj = null;
        try {
            rootObj = new JSONObject(weatherDataStr);
            JSONArray jsonary = rootObj.getJSONArray("list");

            JSONObject obj = jsonary.getJSONObject(0);

            int city_id = obj.getInt("id");
            String city_name = obj.getString("name");

            JSONObject mainObj = obj.getJSONObject("main");

            // Temperatures arrive in kelvin and become Celsius by subtracting 273.15, e.g. 293.15
            // becomes 20.0.
            float temp = (float) (mainObj.getDouble("temp") - 273.15f);
            float temp_min = (float) (mainObj.getDouble("temp_min") - 273.15f);
            float temp_max = (float) (mainObj.getDouble("temp_max") - 273.15f);
            // humidity falls back to 0 when the key is absent; the other keys throw JSONException
            // when missing.
            int humidity = (mainObj.has("humidity") ? mainObj.getInt("humidity")
                    : 0);
            long dt = obj.getLong("dt");

        } catch (JSONException e) {
            // JSON errors are rethrown as IOException so the caller handles a single exception
            // type.
            throw new IOException(e);
        }

        return;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // The spinner also reports its initial selection after layout, so the first layer entry is
        // applied at start.
        String layerName = (String) parent.getItemAtPosition(position);
        setLayer(layerName);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    // GPS ポジション内部クラス /////////////////
    public static class GPSPoint {
        /**
         * Static, so every GPSPoint instance and the getPosition callback share one x, y and z; x
         * holds latitude and y longitude.
         */
        public static double x,y,z;

        /**
         * Resets the shared static coordinates, which affects every instance.
         */
        public void init() {
            x = 0.0;
            y = 0.0;
            z = 0.0;
        }

    }
}
