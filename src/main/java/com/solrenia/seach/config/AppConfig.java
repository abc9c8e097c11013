/*
 * Holds app settings: intent action and extra key names as constants, accessors that keep the ad
 * flag, install source and first-use marker in Hawk storage under the key constants, and a Play
 * Store link kept only in memory, so it returns to its initial value on each process start.
 */
package com.solrenia.seach.config;

import com.orhanobut.hawk.Hawk;

public class AppConfig {

    public static final String notifyCancelAction = "com.solrenia.seach.action.NotifyCancel";
    public static final String notifyStartKey = "notify_start";
    public static final String notifyActTypeKey = "notify_act_type";
    public static final String notifyIdKey = "notify_id";


    public static final String fromAdKey = "from_ad";
    public static final String firstUseKey = "first_use";
    public static  final String pushKey = "push";
    public static final String installSourceKey = "install_source";
    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=com.game.recycle.bin.restore.data";

    public static boolean checkAndClearFirstUse() {
        // Returns true exactly once for this storage: the first call finds no value, takes the
        // default true and writes false, so every later call returns false.
        boolean firstUse = Hawk.get(firstUseKey, true);
        if (firstUse) {
            Hawk.put(firstUseKey, false);
        }
        return firstUse;
    }

    public static boolean isFromAd() {
        return Hawk.get(fromAdKey, false);
    }

    /** An install that came from an ad, as the install referrer tells. */
    public static boolean isNonOrganic() {
        return isFromAd();
    }

    public static void setFromAd(boolean value) {
        Hawk.put(fromAdKey, value);
    }

    public static String getInstallSource() {
        // "google-default" comes back until setInstallSource has stored a value.
        return Hawk.get(installSourceKey, "google-default");
    }

    public static void setInstallSource(String value) {
        Hawk.put(installSourceKey, value);
    }

    public static String getPlayStoreUrl() {
        return playStoreUrl;
    }

    public static void setPlayStoreUrl(String playStoreUrl) {
        AppConfig.playStoreUrl = playStoreUrl;
    }
}
