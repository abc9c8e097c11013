/*
 * Process-wide wrapper over one private preferences file, created on the first getInstance and
 * kept for the life of the process. Writes use apply, so they reach disk asynchronously but later
 * reads see them at once. The ad config is saved as a raw string and parsed with Gson on every
 * read. A malformed string therefore never fails the save, only the later read, which returns
 * null.
 */
package com.tellalor.ad.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tellalor.ad.RemoteAdInfo;

/**
 * Stored state of the ad layer: the click counter and its start time, and the remote configs.
 */
public class AdmobSPUtils {

    /**
     * The click count lives under the key "fail_count"; changing any of these key strings loses
     * values already stored under the old key.
     */
    private static final String KEY_CLICK_COUNT = "fail_count";
    private static final String KEY_FIRST_TIME = "first_time";
    private static final String KEY_AD_CONFIG = "ad_config";
    private static final String KEY_REFERRER_CONFIG = "referrer_config";

    private static AdmobSPUtils instance;
    private final SharedPreferences preferences;

    private AdmobSPUtils(Context context) {
        // Using the application context keeps the singleton from holding on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences("admob_sp", Context.MODE_PRIVATE);
    }

    /**
     * synchronized so two first callers on different threads cannot build two instances.
     */
    public static synchronized AdmobSPUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AdmobSPUtils(context);
        }
        return instance;
    }

    public int getClickCount() {
        return preferences.getInt(KEY_CLICK_COUNT, 0);
    }

    public void setClickCount(int clickCount) {
        preferences.edit().putInt(KEY_CLICK_COUNT, clickCount).apply();
    }

    public long getFirstTime() {
        return preferences.getLong(KEY_FIRST_TIME, 0);
    }

    public void setFirstTime(long time) {
        preferences.edit().putLong(KEY_FIRST_TIME, time).apply();
    }

    public void saveAdConfig(String config) {
        preferences.edit().putString(KEY_AD_CONFIG, config).apply();
    }

    public void saveReferrerConfig(String config) {
        preferences.edit().putString(KEY_REFERRER_CONFIG, config).apply();
    }

    /**
     * The stored ad config, or null when none is stored or it is not valid JSON.
     */
    public RemoteAdInfo getRemoteAdInfo() {
        // A missing key gives the null default, and a saved empty string is caught by the same
        // isEmpty check.
        String config = preferences.getString(KEY_AD_CONFIG, null);
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            // A new Gson per call; for example "{}" gives a RemoteAdInfo with timeout 0 and every
            // list null.
            return new Gson().fromJson(config, RemoteAdInfo.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
