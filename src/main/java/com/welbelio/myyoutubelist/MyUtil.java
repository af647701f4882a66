package com.welbelio.myyoutubelist;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Static helpers shared across the app: ad settings, preference keys, and typed access to the
 * pref_name preferences file.
 */
public class MyUtil {

    public static String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

    public static String API_KEY = "YOUR_API_KEY";
    /**
     * Address of the YouTube Data API v3 that SearchActivity asks; a test or the start points it
     * at a server on this machine.
     */
    public static String API_URL = "https://www.googleapis.com/youtube/v3/";
    public static String youtubeKey = "YOUR_YOUTUBE_API_KEY";

    public static Boolean TESTING = false;
    public static String testDeviceId = "YOUR_TEST_DEVICE_ID";
    /**
     * Name of the default category, and also the first title shown on the main screen.
     */
    public static String default_keyword = "MyTube";


    /**
     * Returns a value from min up to max-1; max is excluded because Math.random() is always below
     * 1. Example: min 1 and max 4 give 1, 2 or 3. When min equals max, min is returned.
     */
    public static Integer getRandomInt(int min, int max) {
        return min + (int) (Math.random() * (max-min));
    }


    /**
     * method to save string preference data
     * 
     * @param context of activity
     * @param key    at which value is to be set
     * @param value  to be written to shared preference
     */
    public static void savePreferenceString(Context context, String key,
                                            String value) {

        SharedPreferences sp = context.getSharedPreferences(pref_name,
                Context.MODE_PRIVATE);

        // commit writes synchronously, so the caller waits until the value is stored.
        sp.edit().putString(key, value).commit();
    }

    /**
     * method to get string preference data
     * 
     * @param context of activity
     * @param key     which is to be retreived from shared preference
     * @param val     which will be returned if no value is set
     * @return string value of requried preference
     */
    public static String getPreferenceString(Context context, String key,
                                             String val) {
        SharedPreferences sp = context.getSharedPreferences(pref_name,
                Context.MODE_PRIVATE);
        // returns value at key if set else val
        return sp.getString(key, val);
    }

    /**
     * method to save integer preference data
     * 
     * @param context of activity
     * @param key    at which value is to be set
     * @param value  to be written to shared preference
     */
    public static void savePreferenceInteger(Context context, String key,
                                             Integer value) {

        SharedPreferences sp = context.getSharedPreferences(pref_name,
                Context.MODE_PRIVATE);

        // A null value throws NullPointerException when it is unboxed for putInt.
        sp.edit().putInt(key, value).commit();
    }

    /**
     * method to get integer preference data
     * 
     * @param context of activity
     * @param key     which is to be retreived from shared preference
     * @param val     which will be returned if no value is set
     * @return Integer value of requried preference
     */
    public static Integer getPreferenceInteger(Context context, String key,
                                               Integer val) {
        SharedPreferences sp = context.getSharedPreferences(pref_name,
                Context.MODE_PRIVATE);
        // returns value at key if set else val
        return sp.getInt(key, val);
    }

    /**
     * method to save long preference data
     * 
     * @param context of activity
     * @param key    at which value is to be set
     * @param value  to be written to shared preference
     */
    public static void savePreferenceLong(Context context, String key,
                                          Long value) {

        SharedPreferences sp = context.getSharedPreferences(pref_name,
                Context.MODE_PRIVATE);

        // A null value throws NullPointerException when it is unboxed for putLong.
        sp.edit().putLong(key, value).commit();
    }

    /**
     * method to get long preference data
     * 
     * @param context of activity
     * @param key     which is to be retreived from shared preference
     * @param val     which will be returned if no value is set
     * @return long value of requried preference
     */
    public static Long getPreferenceLong(Context context, String key, Long val) {
        SharedPreferences sp = context.getSharedPreferences(pref_name,
                Context.MODE_PRIVATE);
        return sp.getLong(key, val);
    }

    /**
     * Adds a banner ad to the given layout, unless the first run was less than ten minutes ago.
     */
    public static void showAd(Context context, LinearLayout nativeAdsView) {


        // Ten minutes in milliseconds: 10 * 60 * 1000 = 600000.
        final long UPGRADE_CHECK_PERIOD = 10 * 60 * 1000;

        Long lastCheckTime = MyUtil.getPreferenceLong(context, KEY_LAST_CHECK_TIME, 0L);


        // Zero means no time is stored yet. The first call stores the current time and still goes
        // on to show the ad. Later calls skip the ad until 600000 ms have passed since that stored
        // time, which is never updated afterwards.
        if(lastCheckTime==0){
            lastCheckTime = System.currentTimeMillis();
            MyUtil.savePreferenceLong(context, KEY_LAST_CHECK_TIME, lastCheckTime);
        }
        else {
            if ((System.currentTimeMillis() - lastCheckTime) < UPGRADE_CHECK_PERIOD) {
                return;
            }
        }

        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID);

        nativeAdsView.addView(adView); // attach admob view at adSpace inner layout of main ui

        AdRequest.Builder builder = new AdRequest.Builder();
        // The test device is registered only when TESTING is set.
        if(TESTING) {
            builder.addTestDevice(testDeviceId);
        }
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest); // actual ad request(comes from net)

    }

    /**
     * Renaming this file or the key below leaves earlier stored values unread.
     */
    public final static String pref_name = "mylistyoutube";
    public final static String KEY_LAST_CHECK_TIME = "lastUpgradeCheck";


}
