/*
 * Wraps an app-private SharedPreferences file that holds boolean flags under caller-chosen keys
 * and one stored MAC address string. Each write is committed synchronously.
 */
package jp.elvera.smartshot.database;

import android.content.Context;
import android.content.SharedPreferences;

public class SmartShotPreference {

	private SharedPreferences mPref;
	private String SMART_SHOT_PREFERENCE_NAME = "smart_shot_preference";
	private String MACADDRESS_KEY = "smart_shot_macaddress";
	
	public SmartShotPreference(final Context context) {
		mPref = context.getSharedPreferences(SMART_SHOT_PREFERENCE_NAME, Context.MODE_PRIVATE);
	}
	
	public void putData(String date, boolean flg) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putBoolean(date, flg);
		editor.commit();
	}
	
	/**
	 * Returns false for any key that was never stored.
	 */
	public boolean isData(String date) {
		return mPref.getBoolean(date, false);
	}
	
	public void putMacAddress(String mac) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(MACADDRESS_KEY, mac);
		editor.commit();
	}
	
	public String getMacAddress() {
		// Returns null until putMacAddress has stored a value.
		return mPref.getString(MACADDRESS_KEY,null);
	}
	
}
