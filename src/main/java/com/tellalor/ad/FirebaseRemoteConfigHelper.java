/*
 * Wraps the Firebase Remote Config singleton with a one-hour minimum fetch interval and uses it
 * for two jobs. initFetchConfig fetches and activates the config, then copies the referrer and ad
 * config strings into AdmobSPUtils. recordLtv adds each paid-ad value to a running daily total
 * kept in Hawk, and logs an analytics event for each remote threshold the total crosses. init must
 * be called before getInstance, which throws otherwise.
 */
package com.tellalor.ad;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.hd.whale.common.track.FirebaseManager;
import com.orhanobut.hawk.Hawk;
import com.tellalor.ad.utils.AdmobSPUtils;

import java.math.BigDecimal;
import java.util.Calendar;

public class FirebaseRemoteConfigHelper {
    public final FirebaseRemoteConfig remoteConfig;
    public final Context appContext;
    /**
     * Hawk keys for the time the current day's total began and for the total itself, kept in the
     * same millionth units as adValue.
     */
    public final String ltvTimeKey = "one_day_ltv_time_r6";
    public final String ltvKey = "one_day_ltv_r6";
    /**
     * Replaced on every init call; volatile so a thread calling getInstance sees the latest
     * assignment.
     */
    public static volatile FirebaseRemoteConfigHelper INSTANCE;

    public FirebaseRemoteConfigHelper(Context context) {

        appContext = context.getApplicationContext();
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // 3600 seconds means a fetch within an hour of the last successful one is answered from
        // the cached config.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
    }

    public static FirebaseRemoteConfigHelper getInstance() {
        if (INSTANCE == null) {
            throw new IllegalStateException("no init");
        }
        return INSTANCE;
    }

    public static FirebaseRemoteConfigHelper init(Context context) {
        INSTANCE = new FirebaseRemoteConfigHelper(context);
        return INSTANCE;
    }

    public interface OnFetchConfigListener {
        void onSuccess();
    }


    /**
     * Days are compared by year and day-of-year in the default time zone; a reset stores the current
     * time and sets the day's total to 0. Errors are printed and ignored.
     */
    public final void resetLtvIfNewDay() {
        try {
            long lastTime = Hawk.get(ltvTimeKey, 0L);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(lastTime);
            int lastDay = calendar.get(Calendar.DAY_OF_YEAR);
            int lastYear = calendar.get(Calendar.YEAR);
            long currentTime = System.currentTimeMillis();
            calendar.setTimeInMillis(currentTime);
            int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
            int currentYear = calendar.get(Calendar.YEAR);

            // currentTime > lastTime skips a clock that was set back. The year test catches the
            // wrap where the day of year drops, for example from day 200 to day 5 of the next year
            // (difference -195, yet the year is greater). With nothing stored lastTime is 0, so
            // the first call resets.
            if ((currentTime > lastTime) && (currentDay - lastDay > 0 || currentYear > lastYear)) {
                Hawk.put(ltvTimeKey, currentTime);
                Hawk.put(ltvKey, 0L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing on a failed fetch. Keys are matched case-insensitively. The listener fires only
     * when a non-empty referrer_config is found, so a config without one never calls it. The
     * referrer string is stored lowercased, the ad config as is.
     */
    public void initFetchConfig(OnFetchConfigListener listener) {
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                return;
            }
            for (String key : remoteConfig.getAll().keySet()) {
                String lowerKey = key.toLowerCase();
                if (TextUtils.equals(lowerKey, "referrer_config")) {
                    String referInfo = remoteConfig.getString(key);
                    if (!referInfo.isEmpty()) {
                        AdmobSPUtils.getInstance(appContext).saveReferrerConfig(referInfo.toLowerCase());
                        listener.onSuccess();
                    }
                } else if (TextUtils.equals(lowerKey, "ad_config")) {
                    String config = remoteConfig.getString(key);
                    if (!TextUtils.isEmpty(config)) {
                        AdmobSPUtils.getInstance(appContext).saveAdConfig(config);
                    }
                }
            }
        });
    }

    /**
     * adValue is treated as millionths of the currency unit. Dividing by 1e6, a total of 900000
     * plus 200000 goes from 0.9 to 1.1, so a key whose value is 1.0 is crossed and logged once
     * with value 1.0. Nothing is recorded while remote config holds no values.
     */
    public void recordLtv(long adValue) {
        if (adValue <= 0)
            return;
        if (remoteConfig.getAll().keySet().size() == 0)
            return;
        resetLtvIfNewDay();
        long currentValue = Hawk.get(ltvKey, 0L);
        long newValue = currentValue + adValue;
        Hawk.put(ltvKey, newValue);

        double currentValueD = new BigDecimal(currentValue / 1e6).doubleValue();
        double newValueD = new BigDecimal(newValue / 1e6).doubleValue();
        // Log an event for every threshold crossed by this addition
        for (String key : remoteConfig.getAll().keySet()) {
            // Every config key is read as a threshold, and the logged event's name is the key
            // itself.
            double ltvRequire = remoteConfig.getDouble(key);
            if (currentValueD < ltvRequire && newValueD >= ltvRequire) {
                Bundle bundle = new Bundle();
                bundle.putDouble("value", ltvRequire);
                bundle.putString("currency", "USD");
                FirebaseManager.getInstance().logEvent(key, bundle);
            }
        }
    }

}
