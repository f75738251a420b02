/*
 * Runs the home screen. onCreate loads the settings and the comparison swing, and puts four
 * swing-view fragments in a ViewPager kept in step with action-bar tabs. It starts GPS updates,
 * then either asks for the sensor ID or starts the BluetoothThread. That thread posts to mHandler
 * on the main looper, and SHOW_DATA reaches showSwing, which hands the swing to every tab and
 * plays a sound picked from the hit area. onNewIntent handles returns from the settings and the
 * stored-data screens. The public static fields are the state the screens and tab fragments share.
 */
package jp.elvera.smartshot;

import android.Manifest.permission;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.format.Time;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import jp.elvera.smartshot.common.LocaleCommon;
import jp.elvera.smartshot.database.SmartShotDB;
import jp.elvera.smartshot.database.SmartShotPreference;
import jp.elvera.smartshot.fragment.SmartShotSweetSpot;
import jp.elvera.smartshot.fragment.SmartShotSwingGraph;
import jp.elvera.smartshot.fragment.SmartShotSwingLocus;
import jp.elvera.smartshot.fragment.SmartShotSwingSpeed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import jp.elvera.smartshot.model.DataBaseModel;
import jp.elvera.smartshot.model.FileControl;
import jp.elvera.smartshot.model.SmartShotValue;

/**
 * The start screen and the hub every other screen returns to: four action-bar tabs (hit point,
 * face turn, head speed, axis curves) over a ViewPager. Its static fields carry the current swing
 * and settings between the screens.
 */
public class MainActivity extends FragmentActivity {
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");

	// 表示・記録中のスイング
	public static int mShowAllType, mHoleNo, mPlayerSex, mWeather, mWind, mHitState, mPracticSwing, mAppLanguage,
			mHitGrade, mSsDistance, mPeakPosition, mPeakPositionComp, mFaceTnPosition, mFaceTnPositionComp,
			mGPSDistance, mSwingStartPos, mXPeakPos, mYPeakPos, mZPeakPos, mXYZPeakStart, mXYZPeakRange,
			mDataListItemYear, mDataListItemMonth, mDataListItemDay;
	/**
	 * Static, so the tab fragments and the other screens read and write one copy without passing
	 * it around; the values live as long as the process, not as long as this activity.
	 */
	public static float mHeadSpeed, mHitSpeed, mHandAngle, mClubAngle, mXPeakValue, mYPeakValue, mZPeakValue;
	// 比較スイング (200 samples)
	public static float[] cx = new float[200], cy = new float[200], cz = new float[200], tc = new float[200];
	// プレー位置と着地位置
	public static double mLatitude, mLongitude, mAltitude, lLatitude, lLongtitude, lAltitude;
	/**
	 * Only mDeletedFlag has an initializer, and it is also false, so every flag starts false;
	 * onNewIntent clears mChangeID and shows the ID dialog when it finds it set after a return
	 * from the settings.
	 */
	public static boolean showAllDataFlag, mIsDBClickEvent, isLanding, isLenovo, mChangeID, mCompareFlag,
			mDataListTapped, mDeletedFlag = false;
	/**
	 * The text fields start as "" rather than null, while mAppDir, mAppDataDir and mCompFileName
	 * stay null until onCreate or loadCompare sets them; mCompDefault names the shipped comparison
	 * swing both in the files directory and in the stored-data tree.
	 */
	public static String mTemperature = "", mHitComment = "", mCourseName = "", mRoundName = "",
			mListSelectedItem = "", mMacAddress = "", mAppDir, mAppDataDir, mCompFileName,
			mCompDefault = "default_compare_2015_10_1";
	public static PointF mHitPt = new PointF(1000, 1000);

	private ViewPager mViewPager;
	/**
	 * The four tab fragments in tab order; showOnTabs casts each index to a fixed type, so this
	 * order, the titles array and those casts must change together.
	 */
	private Fragment[] mTabs;
	/**
	 * At most one sensor thread: startBluetooth quits the previous one before making a new one,
	 * and onDestroy quits the last.
	 */
	private BluetoothThread mBluetoothThread;
	/**
	 * Reloaded on each return from the settings; showSwing reads the sound and vibration switches
	 * from it.
	 */
	private DataBaseModel mSettings;
	/**
	 * Built with room for one stream, so it plays at most one of its sounds at a time.
	 */
	SoundPool mSoundPool;
	/**
	 * Indexed 0 to 3 by the same group number that showSwing computes.
	 */
	private int[] mSoundIds = new int[4];
	/**
	 * Made on the first SHOW_PROGRESS and reused for every later show and hide.
	 */
	private ProgressDialog mProgress;
	/**
	 * Stays null until location permission is granted; onDestroy unregisters it only when set.
	 */
	private LocationListener mLocationListener;

	/** The display density, used everywhere as the pixel factor. */
	public static float getMetrics() {
		// Reads the system resources, so it needs no Context and works from static code; a density
		// of 2.0 means 1 dp is 2 pixels.
		return Resources.getSystem().getDisplayMetrics().density;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView so the window and the inflated
		// views take it.
		setTheme(R.style.SmartShotTheme);
		// The tab fragments are made anew with the display size: none is restored from a saved state.
		super.onCreate(null);
		// The parent of the files directory is the app's private root; MainActivityTest checks
		// that mAppDir + "/files" equals getFilesDir().
		mAppDir = getFilesDir().getParent();
		// Stored swings live under files/ssData in year/month/day folders, as the path in
		// installDefaultCompare shows.
		mAppDataDir = getFilesDir().getPath() + "/ssData";
		String mac = new SmartShotPreference(this).getMacAddress();
		// A missing address becomes "" so the length check at the end of onCreate picks the ID
		// dialog.
		mMacAddress = (mac != null) ? mac : "";
		// Settings load before setContentView because loadSettings applies the chosen locale, so
		// the layout and the tab titles inflate in that language.
		loadSettings();
		// The default is installed before the comparison is loaded, so a first start finds it.
		installDefaultCompare();
		loadCompare();

		setContentView(R.layout.activity_main);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Each tab fragment gets the screen's width and height in pixels from the default display.
		mTabs = new Fragment[] { new SmartShotSweetSpot(dm.widthPixels, dm.heightPixels),
				new SmartShotSwingLocus(dm.widthPixels, dm.heightPixels),
				new SmartShotSwingSpeed(dm.widthPixels, dm.heightPixels),
				new SmartShotSwingGraph(dm.widthPixels, dm.heightPixels) };
		// Title i labels the tab that shows mTabs[i].
		int[] titles = { R.string.title_section1, R.string.title_section2, R.string.title_section3,
				R.string.title_section4 };

		findViewById(R.id.action_settings_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, PrefsActivity.class));
			}
		});
		mViewPager = (ViewPager) findViewById(R.id.pager);
		// A limit of length - 1 = 3 keeps all four pages alive, so showOnTabs can redraw tabs that
		// are not on screen.
		mViewPager.setOffscreenPageLimit(mTabs.length - 1);
		// The adapter hands back the fragments built above rather than making new ones.
		mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return mTabs[position];
			}

			@Override
			public int getCount() {
				return mTabs.length;
			}
		});

		final ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// The tab listener moves the pager and the page listener below selects the tab, so a tap
		// and a swipe leave both on the same index.
		ActionBar.TabListener tabListener = new ActionBar.TabListener() {
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				mViewPager.setCurrentItem(tab.getPosition());
			}

			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}

			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}
		};
		for (int title : titles) {
			actionBar.addTab(actionBar.newTab().setText(title).setTabListener(tabListener));
		}
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				actionBar.setSelectedNavigationItem(position);
			}
		});

		// 音は center, sweet spot, hazure, other の順
		mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// Index i here becomes mSoundIds[i], the sound showSwing plays for group i.
		int[] sounds = { R.raw.sound_center, R.raw.sound_sweetspot, R.raw.sound_hazure, R.raw.sound_other };
		for (int i = 0; i < sounds.length; i++) {
			mSoundIds[i] = mSoundPool.load(this, sounds[i], 0);
		}
		// Without location permission this only asks for it; the grant callback starts the
		// updates.
		startLocationUpdates();
		// An empty address, as on a first start, opens the ID dialog, whose OK starts Bluetooth; a
		// saved one connects at once.
		if (mMacAddress.length() == 0) {
			showIdDialog(R.string.app_inputid_title);
		} else {
			startBluetooth();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// First: loading the comparison overwrites the peaks that a shown swing's tabs set.
		loadCompare();
		// Missing extras read as 0, and an ACTIVITY of 0 or any unlisted value matches no case, so
		// only the comparison reload above takes effect.
		int year = intent.getIntExtra("YEAR", 0), month = intent.getIntExtra("MONTH", 0),
				day = intent.getIntExtra("DAY", 0);
		String data = intent.getStringExtra("DATA");
		SmartShotValue value;
		switch (intent.getIntExtra("ACTIVITY", 0)) {
		case 1: // back from the settings
			loadSettings();
			// A language change recreates the activity so every layout and tab title inflates
			// again under the locale loadSettings just set.
			if (intent.getBooleanExtra("LANGFLAG", false)) {
				recreate();
			} else if (mChangeID) {
				// Cleared before the dialog opens so one return asks once; the settings screen's
				// ID button leads here, as SettingsTest shows.
				mChangeID = false;
				showIdDialog(R.string.app_changeid_title);
			}
			break;
		case 2: // one stored swing
			value = new FileControl().getSmartShotValue(year, month, day, data);
			// Month and day are plain ints joined as text, so month 3 shows as 3, not 03.
			value.strDate = year + "/" + month + "/" + day + " " + data;
			// Set before showOnTabs so the tabs see single-swing mode when they redraw.
			showAllDataFlag = false;
			showOnTabs(value);
			break;
		case 3: // the day's averages
			value = new FileControl().getAllSmartShotValue(year, month, day, data);
			value.strDate = year + "/" + month + "/" + day;
			// Marks the value as a day's averages; like case 2, it is set before the tabs redraw.
			showAllDataFlag = true;
			showOnTabs(value);
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// One item with id Menu.FIRST, always in the action bar; onOptionsItemSelected matches
		// that id.
		menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.action_data)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == Menu.FIRST) {
			startActivity(new Intent(this, DataCalendarActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		// The thread and the GPS listener are stopped before super.onDestroy so neither keeps
		// running after the activity.
		if (mBluetoothThread != null) {
			mBluetoothThread.quit();
		}
		if (mLocationListener != null) {
			((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(mLocationListener);
		}
		// onCreate always creates mSoundPool, so it is released without a check.
		mSoundPool.release();
		super.onDestroy();
	}

	/** Settings saved by PrefsActivity. */
	private void loadSettings() {
		// Each call also applies the language through LocaleCommon, so a return from the settings
		// switches resources before any recreate.
		mSettings = new SmartShotDB(this).getDBdata();
		mPracticSwing = mSettings.PracticSwing;
		mPlayerSex = mSettings.PlayerSexID;
		mAppLanguage = mSettings.LanguageID;
		new LocaleCommon(getResources()).setLocale(mAppLanguage);
	}

	/**
	 * First start: the shipped default swing becomes the comparison (mAppDir/files/mCompDefault)
	 * and a stored swing of 2015/10/1.
	 */
	private void installDefaultCompare() {
		// If the comparison file exists, the default was installed before and the whole step is
		// skipped.
		File compare = new File(mAppDir + "/files/" + mCompDefault);
		if (compare.exists()) {
			return;
		}
		File stored = new File(mAppDataDir + "/2015/10/1/" + mCompDefault);
		// The stored copy sits in a day folder that a first start lacks, so its parents are made
		// first.
		stored.getParentFile().mkdirs();
		try {
			// An IOException on either copy returns early, skipping the record and the location
			// reset below.
			copyAsset("default_compare", compare);
			copyAsset("default_compare", stored);
		} catch (IOException e) {
			return;
		}
		// The stored copy is read back and saved as a day result under the name mCompDefault.
		new FileControl().getFileData(stored.getPath()).saveDayHitResult(new Time(), mCompDefault, false);
		// The sample record's play point, landing and distance are not this player's.
		mLatitude = mLongitude = lLatitude = lLongtitude = 0;
		mGPSDistance = 0;
	}

	/**
	 * Copies in 8 KiB chunks; the > 0 test ends the loop at the -1 that read returns at the end of
	 * the asset.
	 */
	private void copyAsset(String name, File to) throws IOException {
		InputStream in = getAssets().open(name);
		OutputStream out = new FileOutputStream(to);
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		out.close();
		in.close();
	}

	/** Loads the comparison swing: the saved one, or else the default. */
	private void loadCompare() {
		// Runs on every onCreate and onNewIntent, so each return to this screen clears the chosen
		// comparison and reloads it from disk.
		mCompFileName = null;
		mCompareFlag = false;
		new FileControl().getCompareValue();
	}

	private void startBluetooth() {
		// Quitting the old thread first keeps a single connection, e.g. when a new ID replaces the
		// old one.
		if (mBluetoothThread != null) {
			mBluetoothThread.quit();
		}
		mBluetoothThread = new BluetoothThread(mMacAddress);
		// The handler is set before start so the thread's first messages already reach the main
		// looper.
		mBluetoothThread.setHandler(mHandler);
		mBluetoothThread.start();
	}

	/**
	 * Asks for the sensor ID: its Bluetooth address as 12 hex digits, twice. OK stores it in colon
	 * form and (re)starts the Bluetooth thread; a wrong entry keeps the dialog open.
	 */
	private void showIdDialog(int titleId) {
		final View view = getLayoutInflater().inflate(R.layout.id_dialog, null);
		final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(titleId).setView(view)
				.setCancelable(false).create();
		view.findViewById(R.id.ok_Button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The first entry is uppercased so lower-case hex passes the pattern; the second
				// is compared ignoring case.
				String id = ((EditText) view.findViewById(R.id.id_editText)).getText().toString().toUpperCase();
				String again = ((EditText) view.findViewById(R.id.id_again_editText)).getText().toString();
				// Both entries must be the same 12 hex digits; otherwise the error text shows and
				// the dialog stays open for another try.
				if (!id.matches("[0-9A-F]{12}") || !id.equalsIgnoreCase(again)) {
					((TextView) view.findViewById(R.id.err_textView)).setText(R.string.app_confirm_message);
					return;
				}
				// A colon follows each pair except the last, so 12 digits become six pairs in 17
				// characters.
				mMacAddress = id.replaceAll("(..)(?!$)", "$1:");
				// Saved so the next onCreate connects without asking.
				new SmartShotPreference(MainActivity.this).putMacAddress(mMacAddress);
				dialog.dismiss();
				startBluetooth();
			}
		});
		// Cancel keeps the old address and thread; on a first start no thread runs until an ID is
		// entered.
		view.findViewById(R.id.cancel_Button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void startLocationUpdates() {
		// Without the fine-location grant this asks for it and returns; onRequestPermissionsResult
		// calls back in here once it is granted.
		if (checkSelfPermission(permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { permission.ACCESS_FINE_LOCATION }, 0);
			return;
		}
		// Each GPS fix, asked for at most every 1000 ms with no minimum distance, overwrites the
		// static play position.
		mLocationListener = new LocationListener() {
			public void onLocationChanged(Location location) {
				mLatitude = location.getLatitude();
				mLongitude = location.getLongitude();
				mAltitude = location.getAltitude();
			}

			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onProviderDisabled(String provider) {
			}
		};
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).requestLocationUpdates(
				LocationManager.GPS_PROVIDER, 1000, 0, mLocationListener);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the first result is checked, as one permission is asked for; a denial leaves the
		// position fields as they were.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			startLocationUpdates();
		}
	}

	/** Shows a new swing on the four tabs, then plays its sound and vibrates as the settings say. */
	private void showSwing(SmartShotValue value) {
		// A live swing is shown as a single swing, never as a day's averages.
		showAllDataFlag = false;
		showOnTabs(value);
		// The group indexes the sound arrays: a hit in area 11 gives 0, area 12 gives 1, any other
		// hit area 2, and a swing that is not a HIT keeps 3.
		int group = 3; // other: a try or an invalid swing
		PointF hitPt = (value.isHit() == SmartShotValue.HIT) ? value.getHitPoint() : null;
		if (hitPt != null) {
			int area = value.getHitArea(hitPt);
			group = (area == 11) ? 0 : (area == 12) ? 1 : 2;
		}
		// on[group] == 1 means that group's sound is switched on.
		int[] on = { mSettings.SoundCenter, mSettings.SoundSweetSpot, mSettings.SoundHazure, mSettings.SoundOther };
		int[] item = { mSettings.SoundCenterSelectedItem, mSettings.SoundSweetSpotSelectedItem,
				mSettings.SoundHazureSelectedItem, mSettings.SoundOtherSelectedItem };
		if (on[group] == 1) {
			Ringtone ringtone = null; // item 0, or a ringtone since removed: the bundled sound
			// Item n above 0 is ringtone n - 1 in RingtoneManager's list, e.g. item 2 plays
			// position 1.
			if (item[group] != 0) {
				RingtoneManager ringtones = new RingtoneManager(this);
				ringtones.getCursor(); // getRingtone reads the cursor that this loads
				ringtone = ringtones.getRingtone(item[group] - 1);
			}
			if (ringtone != null) ringtone.play();
			else mSoundPool.play(mSoundIds[group], 1.0f, 1.0f, 0, 0, 1.0f);
		}
		// The 300 ms vibration follows its own switch, whether or not a sound played.
		if (mSettings.Vibration == 1) {
			((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(300);
		}
	}

	/**
	 * Every tab gets the value before any tab redraws; the casts follow the mTabs order.
	 */
	private void showOnTabs(SmartShotValue value) {
		((SmartShotSweetSpot) mTabs[0]).setSmartShotValue(value);
		((SmartShotSwingLocus) mTabs[1]).setSmartShotValue(value);
		((SmartShotSwingSpeed) mTabs[2]).setSmartShotValue(value);
		((SmartShotSwingGraph) mTabs[3]).setSmartShotValue(value);
		((SmartShotSweetSpot) mTabs[0]).reDraw();
		((SmartShotSwingLocus) mTabs[1]).reDraw();
		((SmartShotSwingSpeed) mTabs[2]).reDraw();
		((SmartShotSwingGraph) mTabs[3]).reDraw();
	}

	/**
	 * Bound to the main looper so messages from the BluetoothThread run on the UI thread, where
	 * views and dialogs may be touched.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// SHOW_DATA carries a SmartShotValue and SHOW_BATTERY_LEVEL a String in msg.obj; the
			// state codes carry nothing and set fixed texts.
			switch (msg.what) {
			case BluetoothThread.SHOW_DATA:
				showSwing((SmartShotValue) msg.obj);
				break;
			case BluetoothThread.SHOW_BATTERY_LEVEL:
				((TextView) findViewById(R.id.battery_level)).setText((String) msg.obj);
				break;
			case BluetoothThread.SHOW_STATE_CONNECT:
				((TextView) findViewById(R.id.bluetooth_state)).setText(R.string.ss_message_state_connection);
				break;
			case BluetoothThread.SHOW_STATE_START:
				((TextView) findViewById(R.id.bluetooth_state)).setText(R.string.ss_massage_start_connect);
				break;
			case BluetoothThread.SHOW_STATE_YET_CONNECT:
				((TextView) findViewById(R.id.bluetooth_state)).setText(R.string.ss_message_state_yet_conect);
				break;
			// The dialog is built once with the connecting message and shown again on later
			// requests.
			case BluetoothThread.SHOW_PROGRESS:
				if (mProgress == null) {
					mProgress = new ProgressDialog(MainActivity.this);
					mProgress.setIndeterminate(true);
					mProgress.setMessage(getString(R.string.ss_massage_start_connect));
				}
				mProgress.show();
				break;
			// A hide before any show finds no dialog and does nothing.
			case BluetoothThread.HIDE_PROGRESS:
				if (mProgress != null) {
					mProgress.dismiss();
				}
				break;
			}
		}
	};
}
