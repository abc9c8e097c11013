/*
 * Builds each popup fresh and hands it to XPopup through one private show method, so every call
 * opens a new dialog over the given activity with the library's default options. The single
 * instance is created eagerly when the class loads and holds no state, so any screen can call it.
 * Callbacks given to the tip and restore dialogs are passed through unchanged.
 */
package com.solrenia.seach.util;

import android.app.Activity;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.solrenia.seach.dialog.RatingDialog;
import com.solrenia.seach.dialog.RepairDialog;
import com.solrenia.seach.dialog.RepairUploadDialog;
import com.solrenia.seach.dialog.RestoreDialog;
import com.solrenia.seach.dialog.TipDialog;
import com.solrenia.seach.util.billing.MyGoogleBillingListener;
import com.tellalor.ad.AdmobManager;

/**
 * Shows the app's popups.
 */
public class DialogUtils {

    private static final DialogUtils INSTANCE = new DialogUtils();

    public static DialogUtils getInstance() {
        return INSTANCE;
    }

    public void showRatingDialog(Activity activity) {
        // Defaults isFromHome to false, so closing this rating leaves the activity open.
        showRatingDialog(activity, false);
    }

    /**
     * isFromHome: closing the rating also closes the activity.
     */
    public void showRatingDialog(Activity activity, boolean isFromHome) {
        show(activity, new RatingDialog(activity, isFromHome));
    }

    /** The upload of the scanned media, shown after the first scan. */
    public void showUploadDialog(Activity activity) {
        show(activity, new RepairUploadDialog(activity));
    }

    public void showRepairDialog(Activity activity) {
        show(activity, new RepairDialog(activity));
    }

    public void showTipDialog(Activity activity, String title, String message, String buttonText,
                              TipDialog.OnClickListener listener) {
        show(activity, new TipDialog(activity, title, message, buttonText, listener));
    }

    /**
     * Offers the recovery of a "photo" or "video" by a rewarded ad or the in-app purchase.
     */
    public void showRestoreDialog(Activity activity, String mediaType,
                                  MyGoogleBillingListener.OnGoogleConnCallback connCallback,
                                  AdmobManager.MyRewardAdListener rewardListener) {
        show(activity, new RestoreDialog(activity, mediaType, connCallback, rewardListener));
    }

    private void show(Activity activity, BasePopupView popup) {
        // asCustom takes the popup already built; two calls stack two popups, since nothing checks
        // for one already showing.
        new XPopup.Builder(activity).asCustom(popup).show();
    }
}
