/*
 * Full-screen offer for the "restore_data_free" subscription. The buy button starts that purchase,
 * and billing reporting done closes the page. When the page is opened with source "openPur", an
 * interstitial is fetched at start and shown on the way out, both from the not-now button and in
 * showInterstitialOnExit.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.hd.whale.common.track.FirebaseManager;
import com.solrenia.seach.R;
import com.solrenia.seach.activity.base.BaseBindingActivity;
import com.solrenia.seach.databinding.ActivityFreeThreeDayBinding;
import com.solrenia.seach.util.billing.GoogleBillingUtil;
import com.solrenia.seach.util.billing.MyGoogleBillingListener;
import com.orhanobut.hawk.Hawk;
import com.tellalor.ad.AdmobManager;
import com.tellalor.ad.InterstitialInfo;

import java.util.HashMap;

public class FreeThreeDayActivity extends BaseBindingActivity<ActivityFreeThreeDayBinding> implements View.OnClickListener {
    public GoogleBillingUtil billingUtil;
    public static final String IS_FROM_KEY = "is_from";
    /**
     * Static, so it holds the source of the most recent launch and is shared by every instance.
     */
    public static String source;
    public InterstitialInfo interstitialAd;

    public static void launch(Context context, String value) {
        Intent intent = new Intent(context, FreeThreeDayActivity.class);
        intent.putExtra(IS_FROM_KEY, value);
        context.startActivity(intent);
    }

    /**
     * Keeps whatever the ad manager holds under "insert_other" at creation; null means no
     * interstitial is shown later.
     */
    private void loadInsertAd() {
        interstitialAd = AdmobManager.getInstance(this).getInterstitialInfo("insert_other");
    }

    @Override
    public void showInterstitialOnExit() {
        // The constant comes first, so a null source is simply false.
        if ("openPur".equals(source)) {
            if (interstitialAd != null) {
                AdmobManager.getInstance(this).showInterstitialWithListener(this, interstitialAd, null);
            }
        }
        super.showInterstitialOnExit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.buy_button) {
            // The product id matches the Hawk key whose price is shown in onCreate.
            billingUtil.purchaseSubs(this, "restore_data_free");
            FirebaseManager.getInstance().logEvent("free_subscription_click");
        } else if (id == R.id.not_now_button) {
            if (TextUtils.equals(source, "openPur")) {
                if (interstitialAd != null) {
                    AdmobManager.getInstance(this).showInterstitialWithListener(this, interstitialAd, null);
                }
            }
            closePage();
        }
    }

    public final void closePage() {
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Read before loadInsertAd so that the source check sees this launch's value.
        source = getIntent().getStringExtra(IS_FROM_KEY);
        if (TextUtils.equals(source, "openPur")) {
            loadInsertAd();
        }

        // The listener is tied to this activity and removed in onDestroy before super runs.
        billingUtil = GoogleBillingUtil.getInstance();
        billingUtil.addListener(this, new MyGoogleBillingListener(0) {
            @Override
            public void onBillingError(@NonNull GoogleBillingUtil.GoogleBillingListenerTag tag, int responseCode, boolean finishedInit) {
                HashMap<String, String> data = new HashMap<>();
                data.put("responseCode", responseCode + "");
                data.put("tag", tag + "");
            }

            @Override
            public boolean onPurchaseComplete(@NonNull Purchase purchase, boolean isAlreadyPurchase) {
                return super.onPurchaseComplete(purchase, isAlreadyPurchase);
            }

            // Closes the page whenever billing reports done.
            @Override
            public void onBillingDone(boolean isAlreadyPurchase) {
                closePage();
            }
        });

        // Shows the stored subscription price, or the fallback until one is stored, through a
        // format string with one placeholder. binding is used only after super.onCreate.
        String value = Hawk.get("restore_data_free", "$59.99");
        String pric = getString(R.string.try_free_three_day_price);
        String mainPrice = String.format(pric, value);
        binding.tvPrice.setText(mainPrice);
    }

    @Override
    public void onDestroy() {
        if (billingUtil != null) {
            billingUtil.removeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_free_three_day;
    }

    @Override
    public void initViews() {
        // Both buttons route to onClick, which tells them apart by id.
        binding.buyButton.setOnClickListener(this);
        binding.notNowButton.setOnClickListener(this);
    }
}
