package jp.elvera.smartshot;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;

import jp.elvera.smartshot.database.SmartShotPreference;
import jp.elvera.smartshot.fragment.SmartShotSweetSpot;
import jp.elvera.smartshot.fragment.SmartShotSwingGraph;
import jp.elvera.smartshot.fragment.SmartShotSwingLocus;
import jp.elvera.smartshot.fragment.SmartShotSwingSpeed;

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
	public static float mHeadSpeed, mHitSpeed, mHandAngle, mClubAngle, mXPeakValue, mYPeakValue, mZPeakValue;
	// 比較スイング (200 samples)
	public static float[] cx = new float[200], cy = new float[200], cz = new float[200], tc = new float[200];
	// プレー位置と着地位置
	public static double mLatitude, mLongitude, mAltitude, lLatitude, lLongtitude, lAltitude;
	public static boolean showAllDataFlag, mIsDBClickEvent, isLanding, isLenovo, mChangeID, mCompareFlag,
			mDataListTapped, mDeletedFlag = false;
	public static String mTemperature = "", mHitComment = "", mCourseName = "", mRoundName = "",
			mListSelectedItem = "", mMacAddress = "", mAppDir, mAppDataDir, mCompFileName,
			mCompDefault = "default_compare";
	public static PointF mHitPt = new PointF(1000, 1000);

	private ViewPager mViewPager;
	private Fragment[] mTabs;

	/** The display density, used everywhere as the pixel factor. */
	public static float getMetrics() {
		return Resources.getSystem().getDisplayMetrics().density;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.SmartShotTheme);
		super.onCreate(savedInstanceState);
		mAppDir = getFilesDir().getParent();
		mAppDataDir = getFilesDir().getPath();
		String mac = new SmartShotPreference(this).getMacAddress();
		mMacAddress = (mac != null) ? mac : "";

		setContentView(R.layout.activity_main);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mTabs = new Fragment[] { new SmartShotSweetSpot(dm.widthPixels, dm.heightPixels),
				new SmartShotSwingLocus(dm.widthPixels, dm.heightPixels),
				new SmartShotSwingSpeed(dm.widthPixels, dm.heightPixels),
				new SmartShotSwingGraph(dm.widthPixels, dm.heightPixels) };
		int[] titles = { R.string.title_section1, R.string.title_section2, R.string.title_section3,
				R.string.title_section4 };

		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setOffscreenPageLimit(mTabs.length - 1);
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
	}
}
