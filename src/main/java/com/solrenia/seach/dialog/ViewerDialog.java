/*
 * Image viewer popup with an unlock button that, once the user has access, reports the shown item
 * through RestoreCallback. A subscriber or holder of the in-app data flag restores at once. Anyone
 * else gets the restore popup from DialogUtils, with this viewer as both its billing and its
 * reward callback.
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.solrenia.seach.R;
import com.solrenia.seach.callbcak.RestoreCallback;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.DialogUtils;
import com.solrenia.seach.util.billing.MyGoogleBillingListener;
import com.tellalor.ad.AdmobManager;

public class ViewerDialog extends ImageViewerPopupView implements MyGoogleBillingListener.OnGoogleConnCallback, AdmobManager.MyRewardAdListener {
    public ViewerDialog(Context context, int position, String path, String label, RestoreCallback callback) {
        super(context);
        activity = (Activity) context;
        this.position = position;
        this.mediaPath = path;
        this.label = label;
        this.callback = callback;
    }

    public Activity activity;
    public int position;
    public String mediaPath;
    public String label;
    public boolean rewarded;
    public RestoreCallback callback;

    @Override
    public void onCreate() {
        bindClick();
    }

    public final void bindClick() {
        findViewById(R.id.unlock_button).setOnClickListener(view -> onUnlockClick(view));
    }

    public final void onUnlockClick(View view) {
        // Either an active subscription or the in-app data flag skips the restore popup entirely.
        if (ControllerModel.checkSubs() || ControllerModel.isInAppData()) {
            invokeCallback();
        } else {
            DialogUtils.getInstance().showRestoreDialog(activity, mediaPath, this, this);
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_view_image;
    }

    @Override
    public void onPurchased() {
        // A completed purchase restores right away.
        invokeCallback();
    }

    @Override
    public void onConnectFailed(int responseCode) {

    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onRewardEarned(String type) {
        // An earned reward only sets the flag, so the restore waits until onClose, after the ad
        // has gone; once set, the flag stays true for this popup.
        rewarded = true;
    }

    @Override
    public void onClose() {
        if(rewarded){
            invokeCallback();
        }
    }

    public final void invokeCallback() {
        // With no callback, unlocking does nothing.
        if (callback == null)
            return;
        callback.onRestore(position, mediaPath, label);
    }
}
