/*
 * Switches the app's language by mapping a numeric choice to a Locale, setting it as the JVM
 * default and pushing a fresh Configuration with that locale into the held Resources.
 */
package jp.elvera.smartshot.common;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleCommon {
	
	private Resources mResources;

	public LocaleCommon(Resources res) {
		this.mResources = res;
	}
	
	/**
	 * Codes 0 to 4 select a fixed locale; any other code keeps the current default but still
	 * reapplies it.
	 */
	public void setLocale(int lang) {
		// 言語設定処理
		Locale locale = Locale.getDefault();
		switch (lang) {
		case 0: // JP
			locale = Locale.JAPAN;
			break;
		case 1: // US
			locale = Locale.US;
			break;
		case 2: // CHINA
			locale = Locale.CHINA;
			break;
		case 3: // CHINESE
			locale = Locale.CHINESE;
			break;
		case 4: // KOREA
			locale = Locale.KOREA;
			break;
		default:
			break;
		}
		Locale.setDefault(locale);
		Configuration config = new Configuration();

		config.locale = locale;
		mResources.updateConfiguration(config, null);
	}

}
