/*
 * Turns one received swing record into 200 three-axis samples with state bits, and from them
 * derives the hit state, the hit point on the face, head and hit speed, distance, grade and peak
 * positions. It then appends a 31-field result line to a per-day file. The record constructor
 * drives this: it parses the record, lets getStatePositions publish marker positions into
 * MainActivity statics while reading, and for a hit or a practice swing stores the raw record
 * through FileControl, then calls getHoleNo, getHandAndClubAngle and saveDayHitResult in that
 * order. Results pass between these steps mostly through static fields of MainActivity and
 * PrefsActivity rather than return values, so the call order matters. The remaining instance
 * methods split saved result lines on commas, index them with the field constants, and return
 * ranges, averages and hit-type counts filtered by VIEW_ALL_DATA or VIEW_COURSE_DATA.
 */
package jp.elvera.smartshot.model;

import android.graphics.PointF;
import android.text.format.Time;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import jp.elvera.smartshot.MainActivity;
import jp.elvera.smartshot.PrefsActivity;

public class SmartShotValue {
	final static String TAG = SmartShotValue.class.getSimpleName();
    /**
     * drawType values accepted by the range and average methods; with any other value their record
     * filters select nothing, so they return zeros.
     */
    public static final int VIEW_ALL_DATA = 1;
    public static final int VIEW_COURSE_DATA = 2;

	/**
	 * Return codes of isHit, also written as the hit-state field; INVALID_FLAG, PEAK_POSITION and
	 * FACETN_POSITION double as field indexes 1, 3 and 4 of a saved line, and HIT_TYPES is the
	 * length of the array from getHitTypePoints.
	 */
	public static final int INVALID = 0;
	public static final int INVALID_FLAG = 1;
	public static final int TRY = 2;
	public static final int GOOD_SWING = 1;
	public static final int HIT = 1;
	public static final int PEAK_POSITION = 3;
	public static final int FACETN_POSITION = 4;
	public static final int HIT_TYPES = 4;
	public static final int COURSE = 3;

	/**
	 * Scale factors that turn the stTime differences into K and L in getHitPoint; the offsets Bx
	 * and By are zero, so K is just Kt times 0.143.
	 */
	private static final float Ax = 0.143F;
	private static final float Ay = 0.123F;
	private static final float Bx = 0.0F;
	private static final float By = 0.0F;
	/**
	 * Divisor for every raw axis value put into the g buffers; getSwingAcc multiplies it back, so
	 * sa ends up in the raw units.
	 */
	private static final float G_FACTOR = 106.47F;

	public static final int averageWidth = 5;

	/**
	 * length, hitFlag and batValue come from the record header; hitFlag decides through isHit
	 * whether the swing counts as a hit, a try or invalid.
	 */
	public int length;
	public int hitFlag;
	public int batValue;
	public String strDate;
	/**
	 * Four flags and four times from the header, in parse order; getHitPoint may rewrite stTime in
	 * place.
	 */
	public int[] stFlag = new int[4];
	public int[] stTime = new int[4];
	/**
	 * The parsed samples in receive order; fixed indexes used elsewhere (95 to 128, 106, 120)
	 * assume the full 200, and an instance from the empty constructor has none.
	 */
	List<SmartShotPoint> values = new ArrayList<SmartShotPoint>();

	// saved value
	public static final int SAVED_FILE_NAME = 0;
	/**
	 * Field indexes into one comma-separated result line as written by saveDayHitResult, which
	 * holds 31 fields from the file name at 0 to the club angle at 30; the readers split each line
	 * with String.split and index the parts with these constants.
	 */
	public static final int HIT_STATE = 2;
	public static final int HIT_POINT_X = 5;
	public static final int HIT_POINT_Y = 6;
	public static final int HIT_SPEED = 22;

	/**
	 * Zone sizes used by getHitArea, which halves each one into a radius or semi-axis.
	 */
	public static final int ELEIPSEAN_D_HEIGHT = 40;
	public static final int ELLIPSEAN_D_WIDTH = 68;
	public static final int ELLIPSEAN_HEIGHT = 28;
	public static final int ELLIPSEAN_WIDTH = 50;
	public static final int CIRCLE_DIAMETER = 22;
	public static final int CENTER_OFFSET = 2;
	public static final int HIT_GRADE = 9;
	public static final int CLUB_ANGLE = 30;
	public static final int HAND_ANGLE = 29;
	public static final int COURSE_NAME = 26;
	public static final int ROUND_NAME = 27;
	public static final int HIT_COMMENT = 25;
	public static final int XYZPEAK_START = 23;
	public static final int XYZPEAK_RANGE = 24;
	public static final int PLAY_HOLE_NO = 21;
	public static final int S_DISTANCE = 8;
	public static final int HEAD_SPEED = 7;
	/**
	 * Return codes of checkSwingInOutside, which also returns GOOD_SWING or 0; they share numbers
	 * with field indexes but are not indexes.
	 */
	public static final int QUITE_OUTIN = 5;
	public static final int QUITE_SLIP = 6;
	public static final int QUITE_INOUT = 7;
	public static final int SLIGHTLY_OUTIN = 2;
	public static final int SLIGHTLY_SLIP = 3;
	public static final int SLIGHTLY_INOUT = 4;
	public static final int PLAY_LONGTITUDE = 10;
	public static final int PLAY_LATITUDE = 11;
	public static final int PLAY_ALTITUDE = 12;
	public static final int LANDING_LONGTITUDE = 13;
	public static final int LANDING_LATITUDE = 14;
	public static final int LANDING_ALTITUDE = 15;
	public static final int PLAY_WEATHER = 16;
	public static final int PALY_TEMPERATURE = 17;
	public static final int PLAY_WIND = 18;
	public static final int PLAYER_SEX = 19;
	public static final int PALY_DISTANCE = 20;

	public static final int DATA_DELETED_FLAG = 28;

	/**
	 * Each decoded BCD axis value has this subtracted, so a raw 2015 becomes 15 and a raw 1990
	 * becomes -10.
	 */
	public static final int DATA_BASE_LEVEL = 2000;
	public static final int DATA_POWER = 10;

	/**
	 * Window length for cutNoiseByAvg; samples 100 up to 199 - avgPoints are replaced.
	 */
	private static int avgPoints = 10;
	/** In an in-course round: false while holes 10-18 are played, true from hole 1 on. */
	public static boolean cntFlag = false;
	private static final int HIT_TIME_POS = 98;
	/**
	 * Distance ratios getDistance applies for hit areas 11 to 14, in that order.
	 */
	private static final float AREA_A = 1.0F;
	private static final float AREA_B = 0.95F;
	private static final float AREA_C = 0.9F;
	private static final float AREA_D = 0.8F;

	private static final float[][] MeetTable = {
			{ 0.83F, 0.83F, 0.85F, 0.85F, 0.87F, 0.9F, 0.87F, 0.85F, 0.83F,
					0.8F, 0.8F },
			{ 0.85F, 0.85F, 0.88F, 0.91F, 0.92F, 0.93F, 0.92F, 0.91F, 0.89F,
					0.87F, 0.87F },
			{ 0.87F, 0.87F, 0.91F, 0.93F, 0.94F, 0.95F, 0.93F, 0.95F, 0.91F,
					0.88F, 0.88F },
			{ 0.89F, 0.89F, 0.93F, 0.95F, 0.96F, 0.97F, 0.99F, 0.97F, 0.92F,
					0.89F, 0.89F },
			{ 0.91F, 0.91F, 0.94F, 0.95F, 0.97F, 0.99F, 1.0F, 0.98F, 0.93F,
					0.9F, 0.9F },
			{ 0.88F, 0.88F, 0.93F, 0.95F, 0.96F, 0.97F, 0.99F, 0.97F, 0.91F,
					0.88F, 0.88F },
			{ 0.85F, 0.85F, 0.91F, 0.92F, 0.93F, 0.95F, 0.93F, 0.91F, 0.88F,
					0.85F, 0.85F },
			{ 0.81F, 0.81F, 0.85F, 0.87F, 0.87F, 0.88F, 0.87F, 0.85F, 0.85F,
					0.81F, 0.81F },
			{ 0.8F, 0.8F, 0.81F, 0.82F, 0.83F, 0.83F, 0.83F, 0.82F, 0.81F,
					0.8F, 0.8F } };

	private static final float FACETURN_K = 1.34100000F;
	public boolean dataDeleted = false;
	public ArrayList<String> hitString = new ArrayList<String>();

	private static final float Mstd = 1.5F;
	/**
	 * Set by getHitPoint when the times give no point on the face; nothing here resets it, so once
	 * true it stays true for this instance and saveDayHitResult writes zero speed and distance.
	 */
	public boolean invalidFlg = false;

	/**
	 * HK_PTS sizes every spline array and sets 23 evaluation points in cutNoise; HK_MAX is the
	 * last knot sample, so the buffer must hold more than 120 entries.
	 */
	private static int HK_PTS = 24;
	private static int HK_MAX = 120;

	/**
	 * The sample list stays empty and header fields stay 0, so only the methods that read saved
	 * lines are usable on such an instance.
	 */
	public SmartShotValue() {
	}

	/**
	 * Parses decimal header fields, each ended by ',' or '+' (length, hitFlag, four stFlag, four
	 * stTime, batValue), then 200 binary samples of three two-byte BCD axes and one state byte, 7
	 * bytes each. While parsing it also builds a JSON text of hitFlag, flags, times and samples
	 * for FileControl. Only a hit, or a zero hitFlag while practice swing mode is 1, goes on to be
	 * stored and evaluated.
	 */
	public SmartShotValue(byte recv[]) {

		RawByte raw = new RawByte(recv);

		String[] strSDdata = new String[202];
		String strData = "";
		Gson gson = new Gson();
		// Header fields must be read first and in this order, because RawByte keeps one read
		// position and the binary samples start where the last separator left it.
		length = raw.getInteger();
		hitFlag = raw.getInteger();
		strData += "{\"hitFlag\":" + hitFlag + ",";
		for (int i = 0; i < stFlag.length; i++) {
			stFlag[i] = raw.getInteger();
		}
		strData += "\"stFlag\":" + gson.toJson(stFlag) + ",";
		strSDdata[0] = hitFlag +","+stFlag[0] + "," + stFlag[1]
				+ "," + stFlag[2] + "," + stFlag[3];

		for (int i = 0; i < stTime.length; i++) {
			stTime[i] = raw.getInteger();
		}
		strData += "\"stTime\":" + gson.toJson(stTime) + ",";
		strSDdata[1] = stTime[0] + "," + stTime[1]
				+ "," + stTime[2] + "," + stTime[3];
		batValue = raw.getInteger();
		Log.d(TAG,"---raw bat value---"+batValue);
        boolean startFlag = false;
        int pBuf[] = new int[5];
        float gyBuff[] = new float[200];

		// getStatePositions runs per sample, so the MainActivity marker positions, the face-turn
		// position among them, are set before getHandAndClubAngle reads it below; startFlag
		// carries the first swing-start mark forward.
		for (int i = 0; i < 200; i++) {
			int x = raw.getInt16() - DATA_BASE_LEVEL;
			int y = raw.getInt16() - DATA_BASE_LEVEL;
			int z = raw.getInt16() - DATA_BASE_LEVEL;
			int state = raw.getInt8();
			SmartShotPoint val = new SmartShotPoint(x, y, z, state);
            startFlag = getStatePositions(val, i, startFlag, pBuf);
			values.add(val);
			strSDdata[i + 2] = x + "," + y + "," + z+","+state;
			// Only the y axis feeds the angle calculation, divided by G_FACTOR like the buffers of
			// getSwingAcc but without dataConversion.
			gyBuff[i] = y / G_FACTOR;
		}
		strData += "\"SmartShotPoint\":" + gson.toJson(values) + "}";

		// android.text.format.Time months start at 0, hence the +1; the same Time goes to
		// cleateFile and saveDayHitResult, so the raw record and the day line share one timestamp.
		Time time = new Time("Asia/Tokyo");
		time.setToNow();
		strDate = time.year + "/" + (time.month + 1) + "/" + time.monthDay
				+ " " + String.format("%02d", time.hour) + ":"
				+ String.format("%02d", time.minute) + ":"
				+ String.format("%02d", time.second);
		// getHoleNo first sets mHitState and the hole, the angles are stored next, and
		// saveDayHitResult reads all of them into the result line last.
		if (hitFlag == HIT || (hitFlag == 0 && MainActivity.mPracticSwing == 1)) {
			FileControl fc = new FileControl();
			fc.cleateFile(strData, time);

			getHoleNo();
			// Because getHoleNo runs first, a hit that ends play has already cleared mPlayStart,
			// so isLanding is not raised for it.
			if (PrefsActivity.mPlayStart && hitFlag == HIT) {
				MainActivity.isLanding = true;
			}

			getHandAndClubAngle(gyBuff);

			saveDayHitResult(time, fc.savedFileName, true); // save data is true
		}

	}

	/**
	 * Returns the list itself, so a caller's changes affect this instance.
	 */
	public List<SmartShotPoint> getValues() {
		return values;
	}

	/**
	 * Cursor over the received bytes shared by the text and binary readers; every read advances
	 * index, so reads must follow the record layout.
	 */
	static class RawByte {
		byte[] raw;
		int index = 0;

		public RawByte(byte[] raw) {
			index = 0;
			this.raw = raw;
		}

		/**
		 * Reads ASCII digits up to the next ',' or '+', parses them and moves past the separator;
		 * "12,3+" yields 12 and then 3. When no separator remains it returns 0 and does not move,
		 * and text that is not a decimal number throws NumberFormatException, which is not caught
		 * here.
		 */
		public int getInteger() {
			int index1;
			for (index1 = index; index1 < raw.length && raw[index1] != ',' && raw[index1] != '+'; index1++)
				;
			if (index1 < raw.length) {
				byte buf[] = new byte[index1 - index];
				System.arraycopy(raw, index, buf, 0, buf.length);
				index = index1 + 1;
				try {
					String tmpsr = new String(buf, "UTF-8");
					return Integer.valueOf(tmpsr);
				} catch (UnsupportedEncodingException e) {
				}
			}
			return 0;
		}

		// two BCD bytes to a four-digit decimal value
		private int unpack(byte b, byte b1) {
			// Each nibble is one decimal digit, so bytes 0x20 and 0x15 give 20 * 100 + 15 = 2015.
			int l = ((b & 0xFF) >> 4) * 10 + (b & 0xf);
			int l1 = ((b1 & 0xFF) >> 4) * 10 + (b1 & 0xf);
			return l * 10 * 10 + l1;
		}

		public int getInt16() {
			// Reads only while at least three bytes remain; otherwise it returns -1 and leaves
			// index unchanged, which after the base offset becomes -2001.
			if ((index + 2) < raw.length) {
				byte b = raw[index++];
				byte b1 = raw[index++];
				return unpack(b, b1);
			}
			return -1;
		}

		public int getInt8() {
			// Returns the byte as signed, so a state byte of 0x80 or more comes back negative;
			// this also returns -1 once fewer than two bytes remain.
			if ((index + 1) < raw.length) {
				return raw[index++];
			}
			return -1;
		}
	}



	/**
	 * One sample: x, y and z already offset by DATA_BASE_LEVEL, plus the raw state byte that
	 * getStatePositions reads. xg, yg and zg return their argument unchanged as a float.
	 */
	public static class SmartShotPoint {
		private static final float x0g = 2443;
		private static final float y0g = 2443;
		private static final float z0g = 2443;

		public int x;
		public int y;
		public int z;
		public int state;

		public SmartShotPoint(int x, int y, int z, int state) {
			this.x = x;
			this.y = y;
			this.z = z;
			this.state = state;
		}

		public float xg(int value) {
			return value;
		}

		public float yg(int value) {
			return value;
		}

		public float zg(int value) {
			return value;
		}

		private float xs(int value) {
			return value - x0g;
		}

		private float ys(int value) {
			return value - y0g;
		}

		private float zs(int value) {
			return value - z0g;
		}

		/**
		 * The second line prints xg(x) and the others, which equal the raw values, so both lines
		 * show the same numbers.
		 */
		@Override
		public String toString() {
			String str = new String();

			str += "x = " + x + " y = " + y + " z = " + z + " state = " + state
					+ "\n";
			str += "g(x) = " + xg(x) + " g(y) = " + yg(y) + " g(z) = " + zg(z)
					+ "\n";
			return str;
		}
	}

	/**
	 * This accumulates backwards from sample 97 towards 0 and stores the angles only at i ==
	 * mFaceTnPosition. If that position is above 97 or negative, the MainActivity angles keep
	 * their previous values. A sample below the base level adds no turn. Example: veloyaw 10
	 * gives Tyawdeg 0.14 + 2.775 + 1.5516 = 4.4666 degrees, about 0.0780 radians.
	 */
	public void getHandAndClubAngle(float gxBuff[]) {
		// Reads indexes 97 down to 0, so the buffer needs at least 98 entries; the constructor
		// passes all 200 y samples.
		float veloyaw = 0.0f;
		for (int i = 97; i >= 0; i--) {

			veloyaw += (float) (FACETURN_K * Math.sqrt(Math.max(0, gxBuff[i])));

			double Tyawdeg = 0.0014 * veloyaw * veloyaw + 0.2775 * veloyaw + 1.5516;
			float handDeg = (float) (Tyawdeg * Math.PI / 180.0); // degree to
																	// radian
			float CSdeg = (float) (veloyaw * Math.PI / 180.0); // degree to
																// radian

			if (i == MainActivity.mFaceTnPosition) {
				MainActivity.mHandAngle = handDeg;
				MainActivity.mClubAngle = CSdeg;
			}

		}
	}

	/**
	 * Only logs the header and each sample through SmartShotPoint.toString; it changes no state.
	 */
	public void dump() {
		Log.d(TAG, "DATA_LEN = " + length);
		Log.d(TAG, "HIT_FLAG = " + hitFlag);

		for (int i = 0; i < stFlag.length; i++) {
			Log.d(TAG, "ST_FLAG" + Integer.toString(i) + " = " + stFlag[i]);
		}
		for (int i = 0; i < stTime.length; i++) {
			Log.d(TAG, "ST_TIME" + Integer.toString(i) + " = " + stTime[i]);
		}
		for (int i = 0; i < values.size(); i++) {
			Log.d(TAG,
					"value" + Integer.toString(i) + " = "
							+ values.get(i).toString());
		}
	}

	/**
	 * A nonzero hitFlag counts as HIT only when all four stFlag entries equal HIT; one other
	 * value, as in {1, 1, 0, 1}, makes it INVALID. A zero hitFlag gives TRY whatever the flags
	 * hold.
	 */
	public int isHit() {
		if (hitFlag != 0) {
			int i = 0;
			while ((i < stFlag.length) && (stFlag[i] == HIT)) {
				i++;
			}
			if (i < stFlag.length) {
				return INVALID;
			} else {
				return HIT;
			}
		} else {
			return TRY;
		}
	}

	public PointF getHitPoint() {
		PointF hit = new PointF();
		// If any time is above 64000, times below 1000 are raised by 65535 so they order after the
		// large ones: {64010, 200, 64020, 64030} becomes {64010, 65735, 64020, 64030}. stTime
		// itself is changed, and a second call finds nothing below 1000 left to raise.
		if ((stTime[0]>64000)||(stTime[1]>64000)||(stTime[2]>64000)||(stTime[3]>64000)){
			for(int i=0;i<stTime.length;i++){
				if (stTime[i]<1000){
					stTime[i]+=65535;
				}
			}
		}

		// K comes from the difference of times 1 and 3, L from times 0 and 2; a difference of 100
		// gives K = 14.3.
		int Kt = stTime[1] - stTime[3];
		int Lt = stTime[0] - stTime[2];
		double K = Bx + Kt * Ax;
		double L = By + Lt * Ay;
		Log.d(TAG, stTime[0] +" , "+ stTime[1] + " , "+ stTime[2] +  " , "+ stTime[3]);
		Log.d(TAG, " K: " + K + "  L: " + L);
		double KK = K * K;
		double LL = L * L;
		// x and y are solved from K and L in closed form; a denominator within 100 of zero counts
		// as no solution and marks the swing invalid.
		double denominator = 7.84e4 - 49.0f * LL - 16.0f * KK;
		Log.d(TAG, "deno: " + denominator);
		if (Math.abs(denominator) < 100) {
			Log.d(TAG, "----deno err----");
			invalidFlg = true;
			return null;
		} else {
			// A negative quotient would make sqrt return NaN, so either one marks the swing
			// invalid. Worked case: K = 0 and L = 20 give LL = 400, denominator 78400 - 19600 =
			// 58800, x = 0, and y squared = (-4900 * 400 * -1200) / (400 * 58800) = 100, so y =
			// 10.
			if((((LL - 1.6e3)* KK * (KK - 4.9e3 - LL))/(4.0e2 * denominator)) < 0
			|| (((KK - 4.9e3)* LL * (LL - 1.6e3 - KK))/(4.0e2 * denominator)) <0 ) {
				invalidFlg = true;
				return null;
		}
		double x = Math.sqrt(((LL - 1.6e3)* KK * (KK - 4.9e3 - LL))/(4.0e2 * denominator));
		double y = Math.sqrt(((KK - 4.9e3)* LL * (LL - 1.6e3 - KK))/(4.0e2 * denominator));

		// Each coordinate takes the sign opposite to K or L, so the case above, with L positive,
		// gives the point (0, -10).
		hit.x = (float) ((K > 0) ? -x : x);
		hit.y = (float) ((L > 0) ? -y : y);

        Log.d("hitpoint", "x: "+hit.x+"  y: "+hit.y);

		// A point outside the face outline is also rejected and marks the swing invalid; (0, -10)
		// passes this test.
		boolean ck = PtIsInFace(hit);
		Log.i("hit area check---", "ck:" + ck);
		if (ck == false) {
			Log.i("hit area check---", "error!");
			invalidFlg = true;
			return null;
		} else
			return hit;
	}
	}

	/**
	 * Scales head speed by 5.5 and the area ratio and truncates: area 12 at 40 gives 40 * 5.5 *
	 * 0.95 = 209. hit must not be null; saveDayHitResult reaches this call only with invalidFlg
	 * false, and getHitPoint sets that flag each time it returns null.
	 */
	public int getDistance(PointF hit, float hs) {
		float ratio = 0.0f;
		int hitArea = getHitArea(hit);

		switch (hitArea) {
		case 11:
			ratio = AREA_A;
			break;
		case 12:
			ratio = AREA_B;
			break;
		case 13:
			ratio = AREA_C;
			break;
		case 14:
			ratio = AREA_D;
			break;
		}
		return (int)(hs * 5.5 * ratio);
	}

	/**
	 * Takes the peak of the combined acceleration from getSwingAcc, smoothed by dataConversion
	 * unless the swing is a try, and stores the peak index in MainActivity.mPeakPosition. Speed is
	 * 0.2002 * peak^0.6954, so a peak of 1000 gives about 24.4. For a hit, mHitSpeed is also set
	 * from sample 106, the last point dataConversion extrapolates.
	 */
	public float getHeadSpeed() {
		float res=0.0f;
		float xBuf[] = new float[200];
		float yBuf[] = new float[200];
		float zBuf[] = new float[200];
		float t_Av[] = new float[200];

		int mPos=0;

		// The three cases cover every value isHit returns, so the default branch is not reached.
		switch (isHit()) {
		case HIT:
		case INVALID:
		case TRY:
			mPos = getSwingAcc(values, xBuf, yBuf, zBuf, t_Av, false,isHit());

			MainActivity.mPeakPosition = mPos;
			double arufa=t_Av[mPos];
			res = (float) (0.2002 * Math.pow(arufa, 0.6954));
			Log.d(TAG, "-----head speed---"+res+ " : "+arufa+","+isHit());
			if (isHit()==HIT){
				arufa=t_Av[106];
				MainActivity.mHitSpeed=(float)(0.2002 * Math.pow(arufa, 0.6954));
				if (MainActivity.mHitSpeed<0){
					MainActivity.mHitSpeed=0;
				}
			}
			break;
		default: 
			break;
		}
		if (res<0) res=0;
		return res;
	}

	/**
	 * Same formula as getHeadSpeed, taken at sample 106; unlike getHeadSpeed it sets no
	 * MainActivity field.
	 */
	public float getHitSpeed() {
		float xBuf[] = new float[200];
		float yBuf[] = new float[200];
		float zBuf[] = new float[200];
		float t_Av[] = new float[200];

		// Passing hitState HIT makes getSwingAcc always run dataConversion here.
		getSwingAcc(values, xBuf, yBuf, zBuf, t_Av, false,HIT);
		double arufa=t_Av[106];
		float res = (float) (0.2002 * Math.pow(arufa, 0.6954));
		if (res<0) res=0;
		return res;
	}

	// function: data average
	public static void dataConversion(float xBuf[], float yBuf[], float zBuf[]) {
		// Replaces samples 98 to 198 of each buffer in place; samples below 98 and sample 199 keep
		// their values. The slope avDX is the mean of the three steps from 95 to 98, which reduces
		// to (xBuf[98] - xBuf[95]) / 3. Samples 98 to 106 become a straight line from xBuf[97]
		// with that slope: with xBuf[95] = 1, xBuf[97] = 3 and xBuf[98] = 4 the slope is 1 and the
		// values run 4, 5, ..., 12.
		float xTmpBuf[] = new float[200];
		float yTmpBuf[] = new float[200];
		float zTmpBuf[] = new float[200];
		float avDX = 0.0f;
		float avDY = 0.0f;
		float avDZ = 0.0f;

		for (int i = 0; i < 3; i++) {

			avDX += (xBuf[i + 96] - xBuf[i + 95]) / 3;
			avDY += (yBuf[i + 96] - yBuf[i + 95]) / 3;
			avDZ += (zBuf[i + 96] - zBuf[i + 95]) / 3;

		}
		xTmpBuf[98] = xBuf[97] + avDX;
		yTmpBuf[98] = yBuf[97] + avDY;
		zTmpBuf[98] = zBuf[97] + avDZ;

		for (int i = 99; i <= 106; i++) {
			xTmpBuf[i] = xTmpBuf[i - 1] + avDX;
			yTmpBuf[i] = yTmpBuf[i - 1] + avDY;
			zTmpBuf[i] = zTmpBuf[i - 1] + avDZ;
		}

		// From 107 on, each value is the mean of the three previous smoothed values and the
		// current raw one; continuing the example, tmp[107] = (10 + 11 + 12 + xBuf[107]) / 4.
		for (int i = 0; i < 92; i++) {
			xTmpBuf[i + 107] = (xTmpBuf[i + 104] + xTmpBuf[i + 105]
					+ xTmpBuf[i + 106] + xBuf[i + 107]) / 4;
			yTmpBuf[i + 107] = (yTmpBuf[i + 104] + yTmpBuf[i + 105]
					+ yTmpBuf[i + 106] + yBuf[i + 107]) / 4;
			zTmpBuf[i + 107] = (zTmpBuf[i + 104] + zTmpBuf[i + 105]
					+ zTmpBuf[i + 106] + zBuf[i + 107]) / 4;
		}

		// The temporary arrays are zero below 98 and at 199, so only 98 to 198 are copied back.
		for (int i = 98; i < 199; i++) {
			xBuf[i] = xTmpBuf[i];
			yBuf[i] = yTmpBuf[i];
			zBuf[i] = zTmpBuf[i];
		}

	}

	/**
	 * Returns the first index of the largest value among the first values.size() entries, or 0 if
	 * none exceeds yBuf[0].
	 */
	public int getYPeak(float yBuf[]) {
		int yMaxPos = 0;
		float yMaxValue = yBuf[0];

		for (int i = 0; i < values.size(); i++) {
			if (yBuf[i] > yMaxValue) {
				yMaxValue = yBuf[i];
				yMaxPos = i;
			}
		}

		return yMaxPos;
	}

	// drawType: 1=view all, 2=view course
	public int[] getXYZPeakRange(ArrayList<String> hitString, int drawType) {
		// Over the selected records it takes the smallest peak start and, separately, the largest
		// peak range, then returns {start, start + range}: records (90, 10) and (85, 20) give {85,
		// 105}. With no selected record the result is {0, 0}.
		int tRange[] = new int[2];
		boolean inFlag = false;
		boolean cnd = false;

		for (int i = 0; i < hitString.size(); i++) {
			String strAry[] = hitString.get(i).split(",");

			// VIEW_ALL_DATA accepts hit state 1 or 3, VIEW_COURSE_DATA only 3, the state
			// saveDayHitResult writes for a hit during play; both also need the invalid and
			// deleted fields to read false.
			if(drawType==VIEW_ALL_DATA){
				if (strAry[INVALID_FLAG].equals("false") && (strAry[HIT_STATE].equals("1")||strAry[HIT_STATE].equals("3"))
						&& (strAry[DATA_DELETED_FLAG].equals("false"))) {
					cnd = true;
				}else cnd=false;
			}else if(drawType==VIEW_COURSE_DATA){
				if (strAry[INVALID_FLAG].equals("false") && strAry[HIT_STATE].equals("3")
						&& (strAry[DATA_DELETED_FLAG].equals("false"))) {
					cnd = true;
				}else cnd=false;
			}

			if (cnd) {
				int tmpSt = Integer.valueOf(strAry[XYZPEAK_START]);
				int tmpRng = Integer.valueOf(strAry[XYZPEAK_RANGE]);

				if (inFlag == false) {
					tRange[0] = tmpSt;
					tRange[1] = tmpRng;
					inFlag = true;
				} else {
					if (tmpSt < tRange[0]) {
						tRange[0] = tmpSt;
					}
					if (tmpRng > tRange[1]) {
						tRange[1] = tmpRng;
					}
				}
			}
		}
		tRange[1] = tRange[0] + tRange[1];
		Log.d(TAG, "--tRange--" + tRange[0] + "," + tRange[1]);

		return tRange;
	}

	// drawType: 1=view all, 2=view course
	public int[] getPeakRange(ArrayList<String> hitString, int drawType) {
		// Returns {min, max} of the peak-position field over the selected records, or {0, 0} when
		// there are none; the first selected record seeds both ends, which is why the later checks
		// can form an else-if chain.
		int tRange[] = new int[2];
		boolean inFlag = false;
		boolean cnd = false;

		for (int i = 0; i < hitString.size(); i++) {
			String strAry[] = hitString.get(i).split(",");
			if(drawType==VIEW_ALL_DATA){
				if (strAry[INVALID_FLAG].equals("false") && (strAry[HIT_STATE].equals("1")||strAry[HIT_STATE].equals("3"))
						&& (strAry[DATA_DELETED_FLAG].equals("false"))) {
					cnd = true;
				}else cnd=false;
			}else if(drawType==VIEW_COURSE_DATA){
				if (strAry[INVALID_FLAG].equals("false") && strAry[HIT_STATE].equals("3")
						&& (strAry[DATA_DELETED_FLAG].equals("false"))) {
					cnd = true;
				}else cnd=false;
			}

			if (cnd) {
				int tmpV = Integer
						.valueOf(strAry[PEAK_POSITION]);

				if (inFlag == false) {
					tRange[0] = tmpV;
					tRange[1] = tmpV;
					inFlag = true;
				} else if (tmpV < tRange[0]) {
					tRange[0] = tmpV;
				} else if (tmpV > tRange[1]) {
					tRange[1] = tmpV;
				}
			}
		}

		return tRange;
	}

	/**
	 * Returns {lowest hand angle, highest hand angle, club angle of the lowest-hand record, club
	 * angle of the highest-hand record}; on a tie the earlier record keeps its club angle, and
	 * with no selected record all four are 0.
	 */
	public float[] getFaceTnAngles(ArrayList<String> hitString, int drawType) {
		float tAngle[] = new float[4];
		boolean inFlag = false;
		boolean cnd = false;
		for (int i = 0; i < hitString.size(); i++) {
			String strAry[] = hitString.get(i).split(",");

			if(drawType==VIEW_ALL_DATA){
				if (strAry[INVALID_FLAG].equals("false") && (strAry[HIT_STATE].equals("1")||strAry[HIT_STATE].equals("3"))
						&& (strAry[DATA_DELETED_FLAG].equals("false"))) {
					cnd = true;
				}else cnd=false;
			}else if(drawType==VIEW_COURSE_DATA){
				if (strAry[INVALID_FLAG].equals("false") && strAry[HIT_STATE].equals("3")
						&& (strAry[DATA_DELETED_FLAG].equals("false"))) {
					cnd = true;
				}else cnd=false;
			}
			if (cnd) {
				float tmpV=Float.valueOf(strAry[HAND_ANGLE]);
				if (inFlag == false) {
					tAngle[0] = tmpV;
					tAngle[2] = Float.valueOf(strAry[CLUB_ANGLE]);
					tAngle[1] = tmpV;
					tAngle[3] = Float.valueOf(strAry[CLUB_ANGLE]);
					inFlag = true;
				} else if (tmpV < tAngle[0]) {
					tAngle[0] = tmpV;
					tAngle[2] = Float.valueOf(strAry[CLUB_ANGLE]);
				} else if (tmpV > tAngle[1]) {
					tAngle[1] = tmpV;
					tAngle[3] = Float.valueOf(strAry[CLUB_ANGLE]);
				}
			}
		}
		
		return tAngle;
	}

	/**
	 * Same min/max scan as getPeakRange, over the face-turn position field.
	 */
	public int[] getFaceTnRange(ArrayList<String> hitString, int drawType) {
		int tRange[] = new int[2];
		boolean inFlag = false;
		boolean cnd = false;
		for (int i = 0; i < hitString.size(); i++) {
			String strAry[] = hitString.get(i).split(",");

			if(drawType==VIEW_ALL_DATA){
				if (strAry[INVALID_FLAG].equals("false") && (strAry[HIT_STATE].equals("1")||strAry[HIT_STATE].equals("3"))
						&& (strAry[DATA_DELETED_FLAG].equals("false"))) {
					cnd = true;
				}else cnd=false;
			}else if(drawType==VIEW_COURSE_DATA){
				if (strAry[INVALID_FLAG].equals("false") && strAry[HIT_STATE].equals("3")
						&& (strAry[DATA_DELETED_FLAG].equals("false"))) {
					cnd = true;
				}else cnd=false;
			}
			if (cnd) {
				int tmpV = Integer.valueOf(strAry[FACETN_POSITION]);
				if (inFlag == false) {
					tRange[0] = tmpV;
					tRange[1] = tmpV;
					inFlag = true;
				} else if (tmpV < tRange[0]) {
					tRange[0] = tmpV;
				} else if (tmpV > tRange[1]) {
					tRange[1] = tmpV;
				}
			}
		}
		return tRange;
	}

	// cType: 1=nomal 0=un-normal
	public int getSynthesisAcc(int ptSize, float tAV[], int cType) {
		// Fills tAV[0..ptSize-1] with the magnitude of the raw x, y and z values and returns the
		// first index of the largest. With cType 1, all values.size() entries are divided by that
		// maximum, so tAV must hold at least that many; if every magnitude is 0 the division
		// yields NaN.
		SmartShotPoint sp;
		double maxTAV = 0.0f;
		int maxPos = 0;

		for (int i = 0; i < ptSize; i++) {
			sp = values.get(i);
			tAV[i] = (float) Math.sqrt(sp.x * sp.x + sp.y * sp.y + sp.z * sp.z);

			if (tAV[i] > maxTAV) {
				maxTAV = tAV[i];
				maxPos = i;
			}
		}

		if (cType == 1) {
			for (int i = 0; i < values.size(); i++) {
				tAV[i] = (float) (tAV[i] / maxTAV);
			}
		}

		return maxPos;
	}

	// normal: true=nomal false=un-normal
	public static int getSwingAcc(List<SmartShotPoint> values, float gxBuff[],
			float gyBuff[], float gzBuff[], float sa[], boolean mNormal, int hitState) {
		// Writes each axis divided by G_FACTOR into the g buffers, smooths them with
		// dataConversion unless hitState is TRY, then puts the magnitude times G_FACTOR into sa
		// and returns the first index of its maximum. With sa null only the axis buffers are
		// filled and 0 is returned, as saveDayHitResult expects. mNormal true rescales sa so its
		// peak is 1. The buffers need 200 entries because dataConversion indexes up to 198.
		SmartShotPoint sp;
		double maxSa = 0.0f;
		int maxPos = 0;

		for (int i = 0; i < values.size(); i++) {
			sp = values.get(i);
			gxBuff[i] = sp.x/ G_FACTOR;
			gyBuff[i] = sp.y/ G_FACTOR;
			gzBuff[i] = sp.z/ G_FACTOR;
		}
		if (hitState!=TRY)
		dataConversion(gxBuff, gyBuff, gzBuff);

		for (int i = 0; i < values.size(); i++) {
			if (sa != null) {
				sa[i] = (float) Math.sqrt(gxBuff[i] * gxBuff[i] + gyBuff[i]
						* gyBuff[i] + gzBuff[i] * gzBuff[i])
						* G_FACTOR;
				if (sa[i] > maxSa) {
					maxSa = sa[i];
					maxPos = i;
				}
			}

		}

		if (sa != null && mNormal == true) {
			for (int i = 0; i < values.size(); i++) {
				sa[i] = (float) (sa[i]  / maxSa);
			}
		}
		return maxPos;
	}

	/**
	 * Replaces samples 100 to 189 with the mean of the ten samples starting at each one. All means
	 * go into tmpBuf first and are written back in a second pass, so each mean uses unsmoothed
	 * input. A mean above gBuff[98] is lowered to gBuff[98] - 0.2: with gBuff[98] = 5, a mean of 6
	 * is written as 4.8.
	 */
	private static float[] cutNoiseByAvg(float gBuff[]) {
		float avgValue = 0.0f;
		float tmpBuf[] = new float[100];
		for (int i = 100; i < 200 - avgPoints; i++) {

			avgValue = 0;
			for (int j = 0; j < avgPoints; j++) {
				avgValue += gBuff[i + j];
			}
			tmpBuf[i - 100] = avgValue / avgPoints;
		}

		for (int i = 100; i < 200 - avgPoints; i++) {
			if (tmpBuf[i - 100] > gBuff[98]) {
				tmpBuf[i - 100] = (float) (gBuff[98] - 0.2);
			}
			gBuff[i] = tmpBuf[i - 100];
		}

		return gBuff;

	}

	/**
	 * Fits a cubic spline through samples 97 and 98, through each sample from 99 to 119 that lies
	 * below gBuff[97], above gBuff[120] and above 0, and through sample 120. It then overwrites 99
	 * to 119 from the curve, lowering any value above gBuff[98] to gBuff[98] - 0.2.
	 */
	private static float[] cutNoise(float gBuff[]) {
		int n = 2, np;

		double[] s = new double[HK_PTS];
		double[] u = new double[HK_PTS];
		double[] a2 = new double[HK_PTS];
		double[] a3 = new double[HK_PTS];
		double[] xp = new double[HK_PTS];
		double[] yp = new double[HK_PTS];
		double[] x = new double[HK_PTS];
		double[] y = new double[HK_PTS];

		xp[0] = 97;
		yp[0] = gBuff[97];

		xp[1] = 98;
		yp[1] = gBuff[98];

		// At most 21 samples qualify, so with the three fixed knots n never exceeds 24, the array
		// size, and np is always at least 3, which spline needs.
		for (int i = 99; i < HK_MAX; i++) {
			if (gBuff[i] < gBuff[97]
					&& gBuff[i] > gBuff[HK_MAX] && gBuff[i] > 0) {
				xp[n] = i;
				yp[n] = gBuff[i];
				n++;
			}
		}
		xp[n] = HK_MAX;
		yp[n] = gBuff[HK_MAX];
		n++;

		for (int i = 0; i < n; i++) {
			Log.d(TAG, "--------------" + xp[i] + "," + yp[i] + ","
					+ gBuff[0] + "," + gBuff[98] + ","
					+ gBuff[99]);
		}

		np = n;
		spline(xp, yp, np, s, u, a2, a3);
		// Hokan evaluates the curve at 23 evenly spaced points from 97 to 120, 23/22 apart, so y[i
		// - 97] is the value at 97 + (i - 97) * 23 / 22; for i = 109 that is about 109.55.
		Hokan(xp, yp, u, a2, a3, x, y, np, HK_PTS - 2);

		for (int i = 99; i < HK_MAX; i++) {
			gBuff[i] = (float) y[i - 97];
			if (gBuff[i] > gBuff[98]) {
				gBuff[i] = (float) (gBuff[98] - 0.2);
			}
		}
		return gBuff;
	}

	// cubic spline coefficients
	private static void spline(double[] xp, double[] yp, int np, double[] s,
			double[] u, double[] A2, double[] A3) {
		// Computes a natural cubic spline: A, B, C and D form the tridiagonal system for the
		// second derivatives s at knots 1 to np - 2, solved by forward elimination and back
		// substitution. s at both end knots stays 0 as the caller passes a new array. u[k] is the
		// slope at knot k, and A2[k] and A3[k] are the quadratic and cubic coefficients on the
		// interval ending at knot k. np must be at least 3; with 2, D[0] is 0 and s becomes NaN.
		double[] A = new double[HK_PTS];
		double[] B = new double[HK_PTS];
		double[] C = new double[HK_PTS];
		double[] D = new double[HK_PTS];

		int n, k;
		double h1, c1, c2, hl, hr;
		n = np - 2;
		for (k = 1; k <= n; k++) {
			hl = xp[k] - xp[k - 1];
			hr = xp[k + 1] - xp[k];
			A[k] = hl / (hl + hr);
			B[k] = 1.0 - A[k];
			c1 = (yp[k + 1] - yp[k]) / hr;
			c2 = (yp[k] - yp[k - 1]) / hl;
			C[k] = 6.0 * ((c1 - c2) / (hl + hr));
			D[k] = 2.0;
		}

		for (k = 1; k <= n - 1; k++) {
			B[k] = B[k] / D[k];
			C[k] = C[k] / D[k];
			D[k + 1] = D[k + 1] - A[k + 1] * B[k];
			C[k + 1] = C[k + 1] - A[k + 1] * C[k];
		}

		s[n] = C[n] / D[n];
		for (k = n - 1; k >= 1; k--) {
			s[k] = C[k] - B[k] * s[k + 1];
		}

		h1 = xp[1] - xp[0];
		u[0] = (yp[1] - yp[0]) / h1 - s[1] * h1 / 6.0;

		for (k = 1; k <= n + 1; k++) {
			hl = xp[k] - xp[k - 1];
			u[k] = u[k - 1] + (s[k - 1] + s[k]) * hl / 2.0;
			A3[k] = (s[k] - s[k - 1]) / (6.0 * hl);
			A2[k] = s[k - 1] / 2.0;
		}
	}

	/**
	 * Evaluates the spline at mm + 1 evenly spaced x from the first to the last knot, into x and
	 * y. k names the current interval and moves on by one knot per point once x reaches it; y is
	 * yp[k-1] + u[k-1] t + A2[k] t^2 + A3[k] t^3, with t measured from knot k - 1.
	 */
	private static void Hokan(double[] xp, double[] yp, double[] u, double[] A2,
			double[] A3, double[] x, double[] y, int np, int mm) {

		double xmin, xmax, dx, t;
		int i, k = 1;

		xmin = xp[0];
		xmax = xp[np - 1];
		dx = (xmax - xmin) / mm;
		for (i = 0; i <= mm; i++) {
			x[i] = i * dx + xmin;
			if (x[i] >= xp[k])
				k++;
			t = x[i] - xp[k - 1];
			y[i] = ((A3[k] * t + A2[k]) * t + u[k - 1]) * t + yp[k - 1];
		}

	}

	/**
	 * Stores in mPosBuf[0..2] the first index of the largest positive value on each axis; an axis
	 * with no value above 0 gives index 0. The buffers must hold 200 entries.
	 */
	public static void getNewCurvePeak(float gxBuff[], float gyBuff[],
			float gzBuff[], int mPosBuf[]) {

		double newPeak = 0.0f;
		int newPeakPos = 0;
		for (int i = 0; i < 200; i++) {
			if (gxBuff[i] > newPeak) {
				newPeak = gxBuff[i];
				newPeakPos = i;

			}
		}
		mPosBuf[0] = newPeakPos;

		newPeak = 0.0f;
		newPeakPos = 0;
		for (int i = 0; i < 200; i++) {
			if (gyBuff[i] > newPeak) {
				newPeak = gyBuff[i];
				newPeakPos = i;
			}
		}
		mPosBuf[1] = newPeakPos;

		newPeak = 0.0f;
		newPeakPos = 0;
		for (int i = 0; i < 200; i++) {
			if (gzBuff[i] > newPeak) {
				newPeak = gzBuff[i];
				newPeakPos = i;
			}
		}
		mPosBuf[2] = newPeakPos;

		Log.d(TAG, "peak pos: " + mPosBuf[0] + " , " + mPosBuf[1] + " , "
				+ mPosBuf[2]);
	}

    /**
     * Replays getStatePositions over all samples, so posBuf (5 entries) and the MainActivity
     * marker positions end as they did during parsing.
     */
    public static void getSwingState(List<SmartShotPoint> values, int posBuf[]){
        boolean stFlag = false;
        for (int i = 0; i < values.size(); i++) {
            SmartShotPoint sp = values.get(i);
            stFlag = getStatePositions(sp, i, stFlag, posBuf);
        }
    }


	//判定 point　in hit-area
	private boolean PtIsInFace(PointF hit) {
		// x is negated before the test, so the point is checked against the outline mirrored left
		// to right, with crossings counted along a ray from it towards positive x.
		int cn = 0;    // 交差数
		float tmpX = hit.x * -1;

		for (int i = 0; i < FaceArea.length-1; i++) {
			//辺が点yを跨ぐかどうかで場合分け
			if ((FaceArea[i][1] <= hit.y) && (FaceArea[i + 1][1] > hit.y)
					|| (FaceArea[i][1] > hit.y) && (FaceArea[i + 1][1] <= hit.y)) {
				//vtは点Pと辺との距離をyについての幅で割った値
				// つまり点・交点・頂点aのyに対する比率。vtがxに対しても成立
				// Aとの距離/Aの辺の全長
				double vt = (hit.y - FaceArea[i][1]) / (FaceArea[i + 1][1] - FaceArea[i][1]);
				Log.i("vt: ", " vt: "+vt);
				//点Pが辺よりも左にあれば
				if (tmpX < FaceArea[i][0] + (FaceArea[i + 1][0] - FaceArea[i][0]) * vt) {
					//交差数が加算
					cn++;
				}
			}
		}
		Log.i("table: ", " cn: "+cn);

		//交差数が0か2だったらfalse、そうでなければtrue
		if(cn == 2 || cn == 0) return false;
		return true;
	}

    /**
     * Low nibble 2 marks the swing start, taken only from the first such sample while stFlag is
     * false; the returned flag carries that across calls. High-nibble bits 1, 2, 4 and 8 mark face
     * turn, z peak, y peak and x peak, and a later marked sample overwrites an earlier one in
     * pBuf[3..0] and in MainActivity. State 0x92, for example, is a swing start with face turn and
     * x peak. For a negative byte, >> 4 keeps the sign, but the masks test only the low four bits
     * of the result, so the bits still read correctly.
     */
    public static boolean getStatePositions(SmartShotPoint sp,int pos, boolean stFlag, int pBuf[]){

        int val = sp.state & 0x0f;
        if (val == 2 && stFlag == false) {
	        MainActivity.mSwingStartPos = pos;
	        Log.d(TAG,"---swing start pos----"+pos);
	        pBuf[4]=pos;
            stFlag = true;
        }

        val = sp.state >> 4;
        if ((val & 1) == 1) {
	        MainActivity.mFaceTnPosition = pos;
	        pBuf[3]=pos;
	        Log.d(TAG,"---turn pos----"+pos);
        }
        if ((val & 2) == 2) {
	        MainActivity.mZPeakPos = pos;
	        MainActivity.mZPeakValue=sp.z / G_FACTOR;
	        pBuf[2]=pos;
	        Log.d(TAG,"---peak z pos ----"+pos);
        }
        if ((val & 4) == 4) {
	        MainActivity.mYPeakPos = pos;
	        MainActivity.mYPeakValue=sp.y / G_FACTOR;
	        pBuf[1]=pos;
	        Log.d(TAG,"---peak y pos----"+pos);
        }
        if ((val & 8) == 8) {
	        MainActivity.mXPeakPos = pos;
	        MainActivity.mXPeakValue=sp.x / G_FACTOR;
            pBuf[0]=pos;
	        Log.d(TAG,"---peak x pos----"+pos+" , "+MainActivity.mXPeakValue);
        }

        return stFlag;
    }

    /**
     * Computes the final hit state, hit point, speeds, distance, grade and peak span into
     * MainActivity statics, then writes them with the location, weather and course fields already
     * held there as one 31-field line to the day file. With saveFlag false it uses a fixed date
     * instead of time, treats the swing as a hit, replaces the computed values with fixed sample
     * figures, and overwrites the file instead of appending.
     */
    public void saveDayHitResult(Time time, String savedFileName, boolean saveFlag) {
		PointF hitPt=new PointF();

	    float gxBuff[] = new float[200];
	    float gyBuff[] = new float[200];
	    float gzBuff[] = new float[200];

		FileControl fc = new FileControl();
		if (saveFlag)fc.getSmartShotValue(time.year, time.month + 1,
				time.monthDay, savedFileName);
		else {
			fc.getSmartShotValue(2015, 10,
					1, savedFileName);
			Log.d(TAG," save hit ");
		}
		int hitState;
		if (saveFlag)  hitState=isHit();
		else hitState=HIT;
		
		// mHitState becomes 3 for a hit during play and HIT otherwise, which the course filters
		// rely on; (1000, 1000) stands for no usable point, and getHitArea puts it in area 14.
		if (hitState == HIT) {
			if (PrefsActivity.mPlayStart){
				MainActivity.mHitState=3;
			}
			else MainActivity.mHitState=HIT;
			
			hitPt = getHitPoint();
			if (hitPt != null)
				MainActivity.mHitPt = hitPt;
			else 
				MainActivity.mHitPt =new PointF(1000, 1000);// out of area
		} else {
			if (hitState == TRY) {
				MainActivity.mHitState=TRY;
			} else
				MainActivity.mHitState=INVALID;
			MainActivity.mHitPt = new PointF(1000,1000);
		}

        // A player sex of 0 becomes PLAYER_MAN before getHitGrade, which returns 0 for any value
        // other than PLAYER_MAN or PLAYER_WOMAN.
        if (MainActivity.mPlayerSex==0) MainActivity.mPlayerSex=PrefsActivity.PLAYER_MAN;

		// invalidFlg was set by getHitPoint above, so a hit whose point was rejected gets zero
		// speed and distance, and hitPt is never null past this check.
		if (invalidFlg == true || MainActivity.mHitState == INVALID) {
			MainActivity.mHeadSpeed = 0;
			MainActivity.mSsDistance = 0;
		} else {
			MainActivity.mHeadSpeed = getHeadSpeed();
			if (MainActivity.mHitState == TRY) {
				MainActivity.mSsDistance =0;
			} else {
				MainActivity.mSsDistance = getDistance(hitPt,
						MainActivity.mHeadSpeed);
				MainActivity.mHitGrade = getHitGrade(hitPt,MainActivity.mHeadSpeed);
			}
		}

        // 计算X,Y,Z轴的加速度曲线的 Phase peak位置
        int mPosBuf[]=new int[5];
        // sa is null, so this only refills the axis buffers, smoothed unless the swing is a try,
        // for the peak search. The results replace the x, y and z peak positions getStatePositions
        // set during parsing. The span runs from the earliest to the latest of the three peaks:
        // peaks 100, 95 and 104 give start 95 and range 9.
        getSwingAcc(getValues(), gxBuff, gyBuff,gzBuff, null, false, isHit());
        getNewCurvePeak(gxBuff, gyBuff, gzBuff, mPosBuf);
        MainActivity.mXPeakPos =mPosBuf[0];
        MainActivity.mYPeakPos =mPosBuf[1];
        MainActivity.mZPeakPos =mPosBuf[2];
        int peakPosMin=MainActivity.mXPeakPos,peakPosMax=MainActivity.mXPeakPos;
        if (MainActivity.mYPeakPos<MainActivity.mXPeakPos) peakPosMin=MainActivity.mYPeakPos;
        else peakPosMax=MainActivity.mYPeakPos;
         if (MainActivity.mZPeakPos<peakPosMin) peakPosMin=MainActivity.mZPeakPos;
         else if (MainActivity.mZPeakPos>peakPosMax) peakPosMax=MainActivity.mZPeakPos;

        MainActivity.mXYZPeakStart=peakPosMin;
        MainActivity.mXYZPeakRange=peakPosMax-peakPosMin;
        MainActivity.mHitComment="";

		if (!saveFlag){
			MainActivity.mHeadSpeed=50;
			MainActivity.mHitSpeed =50;
			MainActivity.mHitGrade=5 ;
			MainActivity.mSsDistance=291 ;
			MainActivity.mPeakPosition=106;
			MainActivity.mFaceTnPosition=62;
			MainActivity.mXYZPeakStart=87;
			MainActivity.mXYZPeakRange=19;

			MainActivity.mLatitude=34.841415813;
			MainActivity.mLongitude=135.121546983;
			MainActivity.lLatitude=34.839695136;
			MainActivity.lLongtitude=135.125099904;
			MainActivity.mGPSDistance=286;
			MainActivity.mHandAngle=1.023844f;
			MainActivity.mClubAngle=2.19687f;
		}

		/*
		 * write one result line to the day file
		 */
		String strData = savedFileName + "," + invalidFlg + ","
				+ MainActivity.mHitState + "," + MainActivity.mPeakPosition + ","
				+ MainActivity.mFaceTnPosition + "," + MainActivity.mHitPt.x
				+ "," + MainActivity.mHitPt.y + "," + MainActivity.mHeadSpeed
				+ "," + MainActivity.mSsDistance + "," + MainActivity.mHitGrade
				+ "," + MainActivity.mLongitude + ","+ MainActivity.mLatitude+","+MainActivity.mAltitude + ","
				+ MainActivity.lLongtitude +","+MainActivity.lLatitude+","+MainActivity.lAltitude +","
				+ MainActivity.mWeather +","+MainActivity.mTemperature +","+MainActivity.mWind +","
				+ MainActivity.mPlayerSex + "," + MainActivity.mGPSDistance + ","
				+ MainActivity.mHoleNo + ","+ MainActivity.mHitSpeed + "," + MainActivity.mXYZPeakStart+","
				+ MainActivity.mXYZPeakRange +","+MainActivity.mHitComment+"," + MainActivity.mCourseName +","
				+ MainActivity.mRoundName+","+ MainActivity.mDeletedFlag+","
				+ MainActivity.mHandAngle+","+MainActivity.mClubAngle;

		// Readers index this line by position after split(","), so the field order must match the
		// index constants at the top of the class.
		Log.d(TAG,"data:"+strData);

        String dirName;
        // Files go under the app data directory, in one folder per year, named month-day.dat
        // without zero padding, such as 3-7.dat; the folder is created on first use.
        if (saveFlag) dirName = MainActivity.mAppDataDir + "/" + time.year + "/";
        else dirName = MainActivity.mAppDataDir + "/" + 2015 + "/";
		File dir = new File(dirName);
		if (!dir.exists()) {
			dir.mkdirs();
		}

        String fileName;
        if (saveFlag) fileName= dirName + "/" + (time.month + 1) + "-"+ time.monthDay + ".dat";
        else fileName= dirName + "/" + 10 + "-" + 1 + ".dat";

		BufferedWriter bufferedWriterObj = null;
		// saveFlag true appends one line per swing, while false truncates the file to this one
		// line. Write errors are only logged, so a failed save does not stop the caller.
		try {
            if (saveFlag) {
                bufferedWriterObj = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName,
                        true), "UTF-8"));    //add data
            }else{
                bufferedWriterObj = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName,
                        false), "UTF-8"));    //overwrite
            }
			bufferedWriterObj.write(strData);
			bufferedWriterObj.newLine();
			bufferedWriterObj.flush();

		} catch (Exception e) {
			Log.d("writeFile e1", e.getMessage());
		} finally {
			try {
				if (bufferedWriterObj != null)
					bufferedWriterObj.close();
			} catch (Exception e) {
				Log.d("writeFile e2", e.getMessage());
			}
		}
	}

	/**
	 * During play, a hit advances mHoleNo. When mIsOneRound is false, play ends after hole 9 (18
	 * on the in course). In one round, play ends after hole 18 when mIsOutCourse is set, and
	 * otherwise goes on from hole 1 and ends after hole 9. Without play or without a hit, the hole
	 * is 0. mHitState is set to isHit() here and replaced with its final code in saveDayHitResult.
	 */
	public void getHoleNo() {
		MainActivity.mHitState = isHit();
		if (PrefsActivity.mPlayStart && MainActivity.mHitState == HIT) {
			if (PrefsActivity.mIsOneRound) {
				if (MainActivity.mHoleNo < 18 && !cntFlag) {
					MainActivity.mHoleNo++;
				} else {
					if (PrefsActivity.mIsOutCourse) {
						PrefsActivity.mPlayStart = false;
						MainActivity.mHoleNo = 0;
						MainActivity.isLanding=false;
					} else {
						if (cntFlag == false) {
							MainActivity.mHoleNo = 1;
							cntFlag = true;
						} else {
							if (MainActivity.mHoleNo < 9) {
								MainActivity.mHoleNo++;
							} else {
								cntFlag = false;
								PrefsActivity.mPlayStart = false;
								MainActivity.mHoleNo = 0;
								MainActivity.isLanding=false;
							}
						}
					}
				}
			} else {
				// Out course: hits with hole 0 to 8 advance it to 1 to 9, and the next hit at 9
				// stops play and sets hole 0, which then goes into the line.
				if (MainActivity.mHoleNo < (PrefsActivity.mIsOutCourse ? 9 : 18)) {
					MainActivity.mHoleNo++;
				} else {
					PrefsActivity.mPlayStart = false;
					MainActivity.mHoleNo = 0;
				}
			}
		} else {
			MainActivity.mHoleNo = 0;
			MainActivity.mHitState = isHit();
		}
		Log.d(TAG, "hitPt state:" + invalidFlg + " , " + MainActivity.mHitState);
	}

	/**
	 * Averages and rounds the grade field over selected records; unlike the other averages it also
	 * requires the player-sex field to equal MainActivity.mPlayerSex. nLineNum starts at the
	 * record count and drops for each rejected record, so grades 3 and 4 on two accepted lines
	 * give round(3.5) = 4. It returns 0 when nothing is accepted.
	 */
	public int getAvgGrade(ArrayList<String> hitString, int drawType) {
		int mGrade = 0;
        int nLineNum = hitString.size();

		for (int i = 0; i < hitString.size(); i++) {
			String strAry[] = hitString.get(i).split(",");
			if(drawType==VIEW_ALL_DATA){
				if (strAry[INVALID_FLAG].equals("false") && (strAry[HIT_STATE].equals("1")||strAry[HIT_STATE].equals("3"))
						&&(Integer.valueOf(strAry[PLAYER_SEX]).equals(MainActivity.mPlayerSex))
						&& (strAry[DATA_DELETED_FLAG].equals("false"))) {
					mGrade += Integer.valueOf(strAry[HIT_GRADE]);
				}else nLineNum--;
			}else if(drawType==VIEW_COURSE_DATA){
				if (strAry[INVALID_FLAG].equals("false") && strAry[HIT_STATE].equals("3")
						&& (Integer.valueOf(strAry[PLAYER_SEX]).equals(MainActivity.mPlayerSex))
						&& (strAry[DATA_DELETED_FLAG].equals("false"))) {
					mGrade += Integer.valueOf(strAry[HIT_GRADE]);
				}else nLineNum--;
				Log.d(TAG,"-------avg sex2----"+MainActivity.mPlayerSex+","+nLineNum+", "+mGrade);
			}
		}
		if (nLineNum!=0)
			mGrade=Math.round((float)mGrade/nLineNum);
		return mGrade;
	}

	/**
	 * Mean head speed over the records getXYZPeakRange would select, or 0 when there are none;
	 * with any other drawType nothing is summed or rejected, so the result is 0.
	 */
	public float getAvgHeadSpeed(ArrayList<String> hitString, int drawType) {
		float vSpeed = 0.0f;
        int nLineNum = hitString.size();

		for (int i = 0; i < hitString.size(); i++) {
			String strAry[] = hitString.get(i).split(",");
			if(drawType==VIEW_ALL_DATA){
				if (strAry[INVALID_FLAG].equals("false") && (strAry[HIT_STATE].equals("1")||strAry[HIT_STATE].equals("3"))
						&& (strAry[DATA_DELETED_FLAG].equals("false"))) {
					vSpeed += Float.valueOf(strAry[HEAD_SPEED]);
				}else nLineNum--;
			}else if(drawType==VIEW_COURSE_DATA){
				if (strAry[INVALID_FLAG].equals("false") && strAry[HIT_STATE].equals("3")
						&& (strAry[DATA_DELETED_FLAG].equals("false"))) {
					vSpeed += Float.valueOf(strAry[HEAD_SPEED]);
				}else nLineNum--;
			}  
		}
		if (nLineNum!=0)
			vSpeed=vSpeed/nLineNum;
		return vSpeed;
	}

	/**
	 * Same scheme as getAvgHeadSpeed, over the hit-speed field.
	 */
	public float getAvgHitSpeed(ArrayList<String> hitString, int drawType) {
		float vSpeed = 0.0f;
        int nLineNum = hitString.size();

		for (int i = 0; i < hitString.size(); i++) {
			String strAry[] = hitString.get(i).split(",");

			if(drawType==VIEW_ALL_DATA){
				if (strAry[INVALID_FLAG].equals("false") && (strAry[HIT_STATE].equals("1")||strAry[HIT_STATE].equals("3"))
						&& (strAry[DATA_DELETED_FLAG].equals("false"))) {
					vSpeed += Float.valueOf(strAry[HIT_SPEED]);
				}else nLineNum--;
			}else if(drawType==VIEW_COURSE_DATA){
				if (strAry[INVALID_FLAG].equals("false") && strAry[HIT_STATE].equals("3")
						&& (strAry[DATA_DELETED_FLAG].equals("false"))) {
					vSpeed += Float.valueOf(strAry[HIT_SPEED]);
				}else nLineNum--;
			}
		}
		if (nLineNum!=0)
			vSpeed=vSpeed/nLineNum;
		return vSpeed;
	}

	/**
	 * Same scheme over the distance field, truncated to int: 200 and 215 give 207.
	 */
	public int getAvgDistance(ArrayList<String> hitString, int drawType) {
		float vDis = 0.0f;
        int nLineNum = hitString.size();

		for (int i = 0; i < hitString.size(); i++) {
			String strAry[] = hitString.get(i).split(",");

			if(drawType==VIEW_ALL_DATA){
				if (strAry[INVALID_FLAG].equals("false") && (strAry[HIT_STATE].equals("1")||strAry[HIT_STATE].equals("3"))
						&& (strAry[DATA_DELETED_FLAG].equals("false"))) {
					vDis += Float.valueOf(strAry[S_DISTANCE]);
				}else nLineNum--;
			}else if(drawType==VIEW_COURSE_DATA){
				if (strAry[INVALID_FLAG].equals("false") && strAry[HIT_STATE].equals("3")
						&& (strAry[DATA_DELETED_FLAG].equals("false"))) {
					vDis += Float.valueOf(strAry[S_DISTANCE]);
				}else nLineNum--;
			}
		}
		if (nLineNum!=0)
			vDis=vDis/nLineNum;
		return (int)vDis;
	}

	// drawType: 1=view all, 2=view course
	public int[] getHitTypePoints(ArrayList<String> hitString, int drawType) {
		// Bin 0 counts every record whose invalid field is true, whatever its state or deleted
		// flag. Selected valid records are binned by their stored point: area 11 to bin 1, area 12
		// to bin 2, and areas 13 and 14 to bin 3.
		int hitType[] = new int[HIT_TYPES];
		PointF hitPt=new PointF();
		boolean cnd=false;
		
		for (int i=0;i<hitType.length;i++) hitType[i]=0;

		for (int i = 0; i < hitString.size(); i++) {
			String strAry[] = hitString.get(i).split(",");

			if(drawType==VIEW_ALL_DATA){
				if ((strAry[HIT_STATE].equals("1")||strAry[HIT_STATE].equals("3"))
						&& (strAry[DATA_DELETED_FLAG].equals("false"))) {
					cnd =true;
				}else cnd=false;
			}else if(drawType==VIEW_COURSE_DATA){
				if (strAry[HIT_STATE].equals("3")
						&& (strAry[DATA_DELETED_FLAG].equals("false"))) {
					cnd =true;
				}else cnd=false;
			}

			if (strAry[INVALID_FLAG].equals("true")) {
				hitType[INVALID] += 1;
			}else if (cnd==true){
				hitPt.x= Float.valueOf(strAry[HIT_POINT_X]);
				hitPt.y= Float.valueOf(strAry[HIT_POINT_Y]);

				int ret=getHitArea(hitPt);
				switch (ret){
				case 11:
					hitType[1]++;
					break;
				case 12:
					hitType[2]++;
					break;
				case 13:
				case 14:
					hitType[3]++;
					break;
				}
			}
		}
		return hitType;
	}

	/**
	 * Returns the play longitude of one record, or 0 when it is invalid, deleted or not in hit
	 * state 1 or 3; itemNo must be a valid index into hitString.
	 */
	public double getLongtitude(ArrayList<String> hitString, int itemNo) {
		double mLong = 0.0f;

		String str = hitString.get(itemNo);
		Log.d(TAG, "lat list: " + str);
		String strAry[] = str.split(",");
		if (strAry[INVALID_FLAG].equals("false")
				&& (strAry[HIT_STATE].equals("1")||strAry[HIT_STATE].equals("3")) &&(strAry[DATA_DELETED_FLAG].equals("false"))) {
			mLong = Double.valueOf(strAry[PLAY_LONGTITUDE]);
		}

		return mLong;
	}

	/**
	 * Same as getLongtitude, for the play latitude field.
	 */
	public double getLatitude(ArrayList<String> hitString, int itemNo) {
		double mLatitude = 0.0f;

		String str = hitString.get(itemNo);
		Log.d(TAG, "lat list: " + str);
		String strAry[] = str.split(",");
		if (strAry[INVALID_FLAG].equals("false")
				&& (strAry[HIT_STATE].equals("1")||strAry[HIT_STATE].equals("3")) 
				&& (strAry[DATA_DELETED_FLAG].equals("false"))) {
			mLatitude = Double.valueOf(strAry[PLAY_LATITUDE]);
		}

		return mLatitude;
	}

	// outline of the club face
	private static final float[][] FaceArea = { 
		{0,          24}, {-21.95F,23.71F}, 
		{-35.49F,20.2F}, {-40.9F,  18.22F},
		{-44.27F,15},    {-44.93F, 9.44F }, 
		{-43.1F, -4.9F}, {-38.2F, -13.24F}, 
		{-33.22F,-18.51F},{-27.95F,-21.73F},
		{-14.85F,-25.24F},{0,      -26.49F}, 
		{15.51F, -25.02F},{29.27F, -21.29F}, 
		{38.78F, -14.34F},{44.49F, -3.88F},
		{45.73F, 6.66F}, {43.1F,  12.22F}, 
		{28.24F, 18.51F}, {0,24} 
		};

	// 11: center circle, 12: inner ellipse, 13: outer ellipse, 14: outside
	public int getHitArea(PointF hitPt) {
		
		// Tests nested zones from the inside out and returns the first that contains the point: a
		// circle of radius 11 (22 / 2 in integer math) and an ellipse with semi-axes 25 and 14,
		// both centred on (0, 2), then an ellipse with semi-axes 34 and 20 centred on the origin.
		// Example: (0, -10) lies 12 from the circle centre, so it is not 11, but (12 * 2 / 28)^2 =
		// 0.73 < 1 puts it in 12.
		float Cx=2.0F;
		// inside center circle
		if (Math.sqrt(hitPt.x*hitPt.x+(hitPt.y-Cx)*(hitPt.y-Cx))<CIRCLE_DIAMETER/2) return 11;
		
		else if(Math.sqrt(Math.pow((hitPt.x)*2/ELLIPSEAN_WIDTH,2.0)
				+Math.pow((hitPt.y-Cx)*2/ELLIPSEAN_HEIGHT,2.0))<1)
			return 12;
		else if (Math.sqrt(Math.pow((hitPt.x)*2/ELLIPSEAN_D_WIDTH,2.0)
				+Math.pow((hitPt.y)*2/ELEIPSEAN_D_HEIGHT,2.0))<1.0)
			return 13;
		else
			return 14;
		
	}

	/**
	 * Grades 1 to 5 from the hit area and a head-speed band (below 25, steps of 5 up to 45, then
	 * above 45), with separate tables for PLAYER_MAN and PLAYER_WOMAN. A man hitting area 12 at 42
	 * gets 3 and a woman gets 4; any other player sex gives 0.
	 */
	public int getHitGrade(PointF hitPt,float hSpeed) {

		boolean cnd1=false,cnd2=false,cnd3=false,cnd4=false,cnd5=false,cnd6=false;
		int sRank = 0;

		if (hSpeed<25) cnd1=true;
		if (hSpeed>=25 && hSpeed < 30) cnd2=true;
		if (hSpeed>=30 && hSpeed < 35) cnd3=true;
		if (hSpeed>=35 && hSpeed < 40) cnd4=true;
		if (hSpeed>=40 && hSpeed < 45) cnd5=true;
		if (hSpeed>45) cnd6=true;
		
		int hArea = getHitArea(hitPt);
        if(MainActivity.mPlayerSex==PrefsActivity.PLAYER_MAN) {
            switch (hArea) {
                case 11:
                    if (cnd1) sRank = 3;
                    if (cnd2) sRank = 3;
                    if (cnd3) sRank = 3;
                    if (cnd4) sRank = 4;
                    if (cnd5) sRank = 5;
                    if (cnd6) sRank = 5;
                    break;
                case 12:
                    if (cnd1) sRank = 2;
                    if (cnd2) sRank = 2;
                    if (cnd3) sRank = 2;
                    if (cnd4) sRank = 3;
                    if (cnd5) sRank = 3;
                    if (cnd6) sRank = 4;
                    break;
                case 13:
                    if (cnd1) sRank = 1;
                    if (cnd2) sRank = 1;
                    if (cnd3) sRank = 1;
                    if (cnd4) sRank = 1;
                    if (cnd5) sRank = 2;
                    if (cnd6) sRank = 2;
                    break;
                case 14:
                    if (cnd1) sRank = 1;
                    if (cnd2) sRank = 1;
                    if (cnd3) sRank = 1;
                    if (cnd4) sRank = 1;
                    if (cnd5) sRank = 1;
                    if (cnd6) sRank = 1;
                    break;
            }
        }else if(MainActivity.mPlayerSex==PrefsActivity.PLAYER_WOMAN){
            switch (hArea) {
                case 11:
                    if (cnd1) sRank = 3;
                    if (cnd2) sRank = 4;
                    if (cnd3) sRank = 4;
                    if (cnd4) sRank = 5;
                    if (cnd5) sRank = 5;
                    if (cnd6) sRank = 5;
                    break;
                case 12:
                    if (cnd1) sRank = 2;
                    if (cnd2) sRank = 3;
                    if (cnd3) sRank =3;
                    if (cnd4) sRank = 4;
                    if (cnd5) sRank = 4;
                    if (cnd6) sRank = 4;
                    break;
                case 13:
                    if (cnd1) sRank = 1;
                    if (cnd2) sRank = 1;
                    if (cnd3) sRank = 2;
                    if (cnd4) sRank = 2;
                    if (cnd5) sRank = 2;
                    if (cnd6) sRank = 2;
                    break;
                case 14:
                    if (cnd1) sRank = 1;
                    if (cnd2) sRank = 1;
                    if (cnd3) sRank = 1;
                    if (cnd4) sRank = 1;
                    if (cnd5) sRank = 1;
                    if (cnd6) sRank = 1;
                    break;
            }
        }
		return sRank;
	}

	/**
	 * changeF is the drop from the z peak to sample 98, relative to the peak, and fallValue sums
	 * samples 119 to 128, so gzBuff needs 129 entries. A drop under 0.1 gives GOOD_SWING, 0.1 up
	 * to 0.2 a SLIGHTLY code and 0.2 or more a QUITE code, chosen by fallValue below -500, from
	 * -500 up to 500, or 500 and above. Peak 10 with sample 98 at 8.5 gives 0.15, and fallValue
	 * -600 then gives SLIGHTLY_OUTIN. A negative change returns 0.
	 */
	public int checkSwingInOutside(float gzBuff[],int z_peak){
		
		float fallValue = 0,changeF;
		int swState=0;
		int i;

		for (i=119;i<129;i++) fallValue +=gzBuff[i];
		changeF=(gzBuff[z_peak]-gzBuff[98])/gzBuff[z_peak];
		
		if (0<=changeF && changeF < 0.1){
			swState =GOOD_SWING;    //good swing
		}else if (changeF >= 0.1 && changeF < 0.2){
			if (fallValue < -500)  swState =SLIGHTLY_OUTIN;  //slightly-outin
			else if ((fallValue>=-500) && (fallValue < 500)) swState =SLIGHTLY_SLIP;  //slightly-cut
			else if (fallValue>=500)swState =SLIGHTLY_INOUT;  //slightly-inout
		}else if (changeF >= 0.2){
			if (fallValue < -500)  swState =QUITE_OUTIN; // quite-outin
			 else if ((fallValue>=-500) && (fallValue < 500)) swState =QUITE_SLIP;  //quite-cut
			 else if (fallValue>=500) swState =QUITE_INOUT;  //quite-inout
		}
		
		return swState;
	}

}
