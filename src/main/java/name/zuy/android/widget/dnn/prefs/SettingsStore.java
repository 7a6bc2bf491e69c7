/*
 * Static accessors for the app's settings in the default SharedPreferences: latitude, longitude,
 * city title, clickable flag, icon pack, ads mode and show-time flag. Each setter writes one key
 * through its own editor and commit. Each getter supplies a default when the key is absent.
 */
package name.zuy.android.widget.dnn.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class SettingsStore {

	private static final String LATITUDE = "latitude";
	private static final String LONGITUDE = "longitude";
	private static final String CITY_TITLE = "city_title";
	private static final String CLICKABLE = "clickable";
	private static final String ICON_PACK = "icon_pack";
	private static final String ADS_MODE = "ads_mode";
	private static final String SHOW_TIME = "show_time";

	/**
	 * Using the application context means every caller resolves the same default preference file,
	 * whatever context it passes.
	 */
	public static SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}
	
	/**
	 * commit writes synchronously on the calling thread. Coordinates are stored as float, about
	 * seven significant digits, so 12.3456789 is kept as roughly 12.345679.
	 */
	public static void setLatitude(Context context, float value) {
		getPreferences(context).edit().putFloat(LATITUDE, value).commit();
	}

	public static void setIconPack(Context context, int value) {
		getPreferences(context).edit().putInt(ICON_PACK, value).commit();
	}
	
	public static void setCityTitle(Context context, String value) {
		getPreferences(context).edit().putString(CITY_TITLE, value).commit();
	}


	public static void setClickable(Context context, boolean value) {
		getPreferences(context).edit().putBoolean(CLICKABLE, value).commit();
	}

	/**
	 * Returns 0 when no latitude was saved, which cannot be told apart from a stored 0;
	 * getLongitude behaves the same way.
	 */
	public static float getLatitude(Context context) {
		return getPreferences(context).getFloat(LATITUDE, 0f);
	}
	
    public static void setLongitude(Context context, float value) {
        getPreferences(context).edit().putFloat(LONGITUDE, value).commit();
	}
    
	public static void setAdsMode(Context context, int value) {
		Toast.makeText(context, Integer.toString(value), Toast.LENGTH_LONG );
		getPreferences(context).edit().putInt(ADS_MODE, value).commit();
	}

    public static void setShowTime(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(SHOW_TIME, value).commit();
	}

    public static float getLongitude(Context context) {
        return getPreferences(context).getFloat(LONGITUDE, 0f);
	}

    /**
     * Both boolean flags default to false when never set, and the city title defaults to an empty
     * string.
     */
    public static boolean isClickable(Context context) {
        return getPreferences(context).getBoolean(CLICKABLE, false);
	}

    public static boolean isShowTime(Context context) {
        return getPreferences(context).getBoolean(SHOW_TIME, false);
	}
	
    public static String getCityTitle(Context context) {
        return getPreferences(context).getString(CITY_TITLE, "");
	}

    /**
     * The icon pack and ads mode both read 0 until a value has been saved.
     */
    public static int getIconPack(Context context) {
        return getPreferences(context).getInt(ICON_PACK, 0);
	}

    public static int getAdsMode(Context context) {
        return getPreferences(context).getInt(ADS_MODE, 0);
	}

	

}
