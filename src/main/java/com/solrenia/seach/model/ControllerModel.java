package com.solrenia.seach.model;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.orhanobut.hawk.Hawk;

import java.util.List;

import app.purchase.PurchaseActivity;

/**
 * The app's shared state: where scans start and recovered files go, the scanned media size, the
 * stop flag of a running scan, and what the user has bought (kept in Hawk by the billing layer).
 */
public class ControllerModel {

    /** Subscription products. */
    public static final String SUBS_FREE = "restore_data_free";
    public static final String SUBS_ANNUAL = "restore_data_annual";
    public static final String SUBS_FREE_WEEK = "3_free_weekly_pay";
    /** The one in-app product, bought to restore photos, videos or documents. */
    public static final String IN_APP_PRICE = "restore_data_price";

    /** Root of the photo and video scans. */
    public static String startScanFile = Environment.getExternalStorageDirectory().getPath();
    /** Where recovered files are saved; scans leave it out. */
    public static String recoverPath = startScanFile + "/RecoveredFiles";
    /** Bytes of the media the current scan has met. */
    public static long mediaSize;

    private static volatile boolean stop;

    // ---------------- scan ----------------

    public static void setStop(boolean stop) {
        ControllerModel.stop = stop;
    }

    public static boolean isStop() {
        return stop;
    }

    /** Called once per scanned file: adds its size. */
    public static void setMediaSize(long size) {
        mediaSize += size;
    }

    /** Keeps the scanned size once the upload has run, since later scans no longer count it. */
    public static void saveMediaSize() {
        Hawk.put("scanSize", mediaSize);
    }

    public static long getMediaSize() {
        return Hawk.get("scanSize", mediaSize);
    }

    // ---------------- purchases ----------------

    /** Set by the billing layer from the purchases it holds. */
    public static void setSubs(String productId, boolean active) {
        Hawk.put("subs_" + productId, active);
    }

    public static boolean isSubsFree() {
        return Hawk.get("subs_" + SUBS_FREE, false);
    }

    public static boolean isSubsAnnual() {
        return Hawk.get("subs_" + SUBS_ANNUAL, false);
    }

    public static boolean isSubsFreeWeek() {
        return Hawk.get("subs_" + SUBS_FREE_WEEK, false);
    }

    public static boolean checkSubs() {
        return isSubsFree() || isSubsAnnual() || isSubsFreeWeek();
    }

    /** True when subscribed; otherwise opens the paywall and returns false. */
    public static boolean checkSubsAndOpen(Activity activity) {
        if (checkSubs()) {
            return true;
        }
        PurchaseActivity.start(activity, activity.getClass().getSimpleName());
        return false;
    }

    /** Opens the store's page where the subscription productId ("" for all) is managed. */
    public static void unsubscribe(Context context, String productId) {
        Uri uri = Uri.parse("https://play.google.com/store/account/subscriptions").buildUpon()
                .appendQueryParameter("sku", productId)
                .appendQueryParameter("package", context.getPackageName()).build();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean isInAppData() {
        return Hawk.get("in_app_data", false);
    }

    public static void setInAppData(boolean bought) {
        Hawk.put("in_app_data", bought);
    }

    public static boolean isInAppVideo() {
        return Hawk.get("in_app_video", false);
    }

    public static void setInAppVideo(boolean bought) {
        Hawk.put("in_app_video", bought);
    }

    public static boolean isInAppDocuments() {
        return Hawk.get("in_app_documents", false);
    }

    public static void setInAppDocuments(boolean bought) {
        Hawk.put("in_app_documents", bought);
    }

    // ---------------- rating ----------------

    public static boolean isRating() {
        return Hawk.get("rating", false);
    }

    public static void setRating(boolean rated) {
        Hawk.put("rating", rated);
    }

    // ---------------- remote configuration ----------------

    private static final ControllerModel INSTANCE = new ControllerModel();

    /** Countries where ads are shielded or not shown, as the remote configuration lists them. */
    private List<AdsShieldCountry.Data> adsShieldBean;

    public static ControllerModel getInstance() {
        return INSTANCE;
    }

    public List<AdsShieldCountry.Data> getAdsShieldBean() {
        return adsShieldBean;
    }

    public void setAdsShieldBean(List<AdsShieldCountry.Data> adsShieldBean) {
        this.adsShieldBean = adsShieldBean;
    }
}
