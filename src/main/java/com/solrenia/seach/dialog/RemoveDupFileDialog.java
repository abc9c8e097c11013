/*
 * A bottom popup that offers a rewarded ad in return for removing duplicates, plus a cancel
 * button. The reward button shows the ad placed as "rewarded_rep" only when one is already loaded;
 * otherwise it shows a retry toast. Reward and close events are forwarded to the listener passed
 * to the constructor, which may be null. The context must be an Activity, because showRewardAd
 * casts it.
 */
package com.solrenia.seach.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.hd.whale.common.track.FirebaseManager;
import com.lxj.xpopup.core.BottomPopupView;
import com.solrenia.seach.R;
import com.tellalor.ad.AdmobManager;

@SuppressLint("ViewConstructor")
public class RemoveDupFileDialog extends BottomPopupView implements View.OnClickListener {
    public static final String TAG = "RestoreDialog";
    public final AdmobManager.MyRewardAdListener rewardListener;

    public RemoveDupFileDialog(@NonNull Context context, AdmobManager.MyRewardAdListener rewardListener) {
        super(context);
        this.rewardListener = rewardListener;
    }

    private void bindClickListeners() {
        findViewById(R.id.btnRewardAd).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    private void showRewardAd() {
        Activity activity = (Activity) getContext();
        // A null result means no ad is loaded yet, so the user gets a retry message instead of an
        // attempt to show.
        if (AdmobManager.getInstance(activity).getRewardedAd("rewarded_rep") != null) {
            AdmobManager.getInstance(activity).showRewardedAd(activity,
                    "rewarded_rep",
                    new AdmobManager.MyRewardAdListener() {
                        @Override
                        public void onRewardEarned(String placement) {
                            // On reward, the caller's listener runs first, then the inherited
                            // dialog is dismissed and an analytics event is logged.
                            if (rewardListener != null) {
                                rewardListener.onRewardEarned(placement);
                            }
                            dialog.dismiss();

                            FirebaseManager.getInstance().logEvent("ad_recovery_success");
                        }

                        @Override
                        public void onClose() {
                            // Close only forwards to the caller's listener and does not dismiss
                            // this popup itself.
                            if (rewardListener != null) {
                                rewardListener.onClose();
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(activity.getString(R.string.watch_failed_retry));
        }
    }

    @Override
    public void onCreate() {
        bindClickListeners();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_remove_dup;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Reward starts the ad flow; cancel closes the popup without notifying the listener.
        if (id == R.id.btnRewardAd) {
            showRewardAd();
        } else if (id == R.id.btnCancel) {
            dismiss();
        }
    }
}
