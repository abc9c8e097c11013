/*
 * Bottom popup offering two ways to unlock a restore, a rewarded ad or an in-app purchase.
 * onCreate binds the views, registers a billing listener on the shared GoogleBillingUtil instance
 * and shows a stored price, and onDismiss releases that util for the activity. A verified purchase
 * or an earned reward is passed to the caller's callback and then closes the popup. mediaType
 * ("photo" or "video") picks both the message shown and which unlock flag a verified purchase
 * sets.
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.blankj.utilcode.util.ToastUtils;
import com.hd.whale.common.track.FirebaseManager;
import com.lxj.xpopup.core.BottomPopupView;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.billing.GoogleBillingUtil;
import com.solrenia.seach.util.billing.MyGoogleBillingListener;
import com.orhanobut.hawk.Hawk;
import com.tellalor.ad.AdmobManager;

public class RestoreDialog extends BottomPopupView implements MyGoogleBillingListener.OnGoogleConnCallback, View.OnClickListener {
    public static final String TAG = "RestoreDialog";

    /**
     * The context must be an Activity because it is cast here; either callback may be null, since
     * each is checked before it is called.
     */
    public RestoreDialog(@NonNull Context context, String mediaType, MyGoogleBillingListener.OnGoogleConnCallback connCallback, AdmobManager.MyRewardAdListener rewardListener) {
        super(context);
        activity = (Activity) context;
        this.connCallback = connCallback;
        this.rewardListener = rewardListener;
        this.mediaType = mediaType;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_restore;
    }

    public TextView priceText;

    public TextView messageText;

    public final Activity activity;

    @Override
    public void onCreate() {
        // bindViews must come first because updatePrice writes to priceText, and connectBilling
        // must run before any buy click because onClick uses billingUtil.
        bindViews();
        connectBilling();
        updatePrice();
    }

    public GoogleBillingUtil billingUtil;

    private void connectBilling() {
        GoogleBillingUtil.setEnabled(true);
        billingUtil = GoogleBillingUtil.instance;
        // Only onPurchaseSuccess does work here; setup and failure events are ignored.
        MyGoogleBillingListener listener = new MyGoogleBillingListener(0) {
            @Override
            public void onSetupFinished(boolean isSuccess) {
            }

            @Override
            public void onFail(@NonNull GoogleBillingUtil.GoogleBillingListenerTag tag, int responseCode, boolean isSelf) {
            }

            @Override
            public boolean onPurchaseSuccess(@NonNull Purchase purchase, boolean isVerified) {
                // An unverified purchase changes nothing and falls straight through to the
                // superclass result.
                if (isVerified) {
                    if (connCallback != null) {
                        connCallback.onPurchased();
                    }
                    // "photo" sets the in-app data flag and "video" sets the video flag; any other
                    // value sets neither, but the popup still closes.
                    if (mediaType.equals("photo")) {
                        ControllerModel.setInAppData(true);
                    } else if (mediaType.equals("video")) {
                        ControllerModel.setInAppVideo(true);
                    }
                    RestoreDialog.this.dialog.dismiss();
                }
                // The return value always comes from the superclass, whichever branch ran.
                return super.onPurchaseSuccess(purchase, isVerified);
            }
        };
        billingUtil.addListener(activity, listener);
    }

    public MyGoogleBillingListener.OnGoogleConnCallback connCallback;
    public AdmobManager.MyRewardAdListener rewardListener;
    public String mediaType = "";

    @Override
    public void onDismiss() {
        // billingUtil is null only when onCreate never ran, and then there is nothing to release.
        if (billingUtil != null) {
            billingUtil.release(activity);
        }
    }

    @Override
    public void onPurchased() {

    }

    @Override
    public void onConnectFailed(int responseCode) {

    }

    @Override
    public void onConnected() {
        // Re-reads the stored price once billing reports a connection.
        updatePrice();
    }

    private void updatePrice() {
        // The price comes from Hawk and defaults to "$19.99" when nothing is stored; it fills the
        // placeholder in the dialog_restore_price format.
        String restore_data_price = Hawk.get("restore_data_price", "$19.99");
        String content = activity.getString(R.string.dialog_restore_price);
        priceText.setText(String.format(content, restore_data_price));
    }

    private void bindViews() {
        priceText = findViewById(R.id.price_text);
        messageText = findViewById(R.id.message_text);
        findViewById(R.id.ad_button).setOnClickListener(this);
        findViewById(R.id.buy_button).setOnClickListener(this);
        // Only "photo" and "video" replace the message, so any other value or null keeps the
        // layout's own text.
        if (mediaType != null) {
            switch (mediaType) {
                case "photo":
                    messageText.setText(activity.getString(R.string.dialog_restore_pic));
                    break;
                case "video":
                    messageText.setText(activity.getString(R.string.dialog_restore_video));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ad_button) {
            watchRewardAd();
        } else if (viewId == R.id.buy_button) {
            // The same "restore_data_price" key names the product bought here and the Hawk entry
            // shown as its price.
            billingUtil.purchase(activity, "restore_data_price");
        }
    }

    private void watchRewardAd() {
        // A rewarded ad must already be loaded under "rewarded_other"; otherwise only a toast
        // appears.
        if (AdmobManager.getInstance(activity).getRewardedAd("rewarded_other") != null) {
            AdmobManager.getInstance(activity).showRewardedAd(activity, "rewarded_other", new AdmobManager.MyRewardAdListener() {
                @Override
                public void onRewardEarned(String type) {
                    // The reward is forwarded first, then the popup closes, then the recovery
                    // event is logged.
                    if (rewardListener != null) {
                        rewardListener.onRewardEarned(type);
                    }
                    RestoreDialog.this.dialog.dismiss();
                    FirebaseManager.getInstance().logEvent("ad_recovery_success");
                }

                @Override
                public void onClose() {
                    // Closing the ad only forwards the close and leaves the popup open.
                    if (rewardListener != null) {
                        rewardListener.onClose();
                    }
                }
            });
        } else {
            ToastUtils.showShort(activity.getString(R.string.common_load_ad_failed));
        }
    }
}
