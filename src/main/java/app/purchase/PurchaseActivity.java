/*
 * Shows a two-plan subscription screen and labels each plan with a price read from Hawk storage.
 * Tapping a plan starts a Google Play purchase. start stores the caller's tag in a static field
 * before launching. When the user leaves without a subscription, by back or by the close control,
 * that tag is passed on to FreeThreeDayActivity. A billing listener registered in onCreate redraws
 * the prices when product details arrive and finishes the screen on completion; onDestroy removes
 * it.
 */
package app.purchase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.hd.whale.common.track.FirebaseManager;
import com.solrenia.seach.R;
import com.solrenia.seach.activity.base.BaseBindingActivity;
import com.solrenia.seach.databinding.ActivityPurchaseBinding;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.billing.GoogleBillingUtil;
import com.solrenia.seach.util.billing.MyGoogleBillingListener;
import com.orhanobut.hawk.Hawk;

import app.ui.FreeThreeDayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class PurchaseActivity extends BaseBindingActivity<ActivityPurchaseBinding> implements View.OnClickListener {
    /**
     * Static, so every instance shares it and it holds whatever the most recent start call passed;
     * it is not carried in or restored from the Intent.
     */
    public static String sourceFrom;

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, PurchaseActivity.class);
        // Assigned before startActivity so the value is already in place when the new activity
        // uses it.
        sourceFrom = from;
        context.startActivity(intent);
    }

    public ArrayList<Object> itemList;
    public GoogleBillingUtil billingUtil;
    public String selectedPlan;


    @Override
    public int getLayoutId() {
        return 2131558458;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        billingUtil = GoogleBillingUtil.getInstance();
        // Registered against this activity, which is the key onDestroy uses to remove it again.
        billingUtil.addListener(this, new MyGoogleBillingListener(0) {
            @Override
            public void onComplete(boolean isSuccess) {
                // Any completion closes the screen, whether isSuccess is true or false.
                finish();
            }

            @Override
            public void onFail(@NonNull GoogleBillingUtil.GoogleBillingListenerTag tag, int responseCode, boolean isSuccess) {
                Map<String, String> params = new HashMap<>();
                params.put("responseCode", responseCode + "");
                params.put("tag", tag + "");

            }

            @Override
            public boolean onPurchaseSuccess(
                    @NonNull Purchase purchase,
                    boolean isUpdate
            ) {
                return super.onPurchaseSuccess(purchase, isUpdate);
            }

            @Override
            public void onProductDetailsSuccess(@NonNull String data, @NonNull List<ProductDetails> productDetailsList, boolean isSuccess) {
                super.onProductDetailsSuccess(data, productDetailsList, isSuccess);
                // Runs after the super call, so the labels are redrawn each time product details
                // are delivered.
                loadPrices();
            }
        });
        // Fills the labels at once from stored or default prices, before any product details have
        // arrived.
        loadPrices();

        binding.btnFree.setOnClickListener(this);
        binding.btnAnnual.setOnClickListener(this);
        binding.btnClose.setOnClickListener(this);

    }


    @Override
    public void onBackAction() {
        // Without a subscription the free-trial screen is opened first, and the normal back
        // handling still runs afterwards.
        if (!ControllerModel.checkSubs()) {
            FreeThreeDayActivity.launch(this, sourceFrom);
        }
        super.onBackAction();
    }

    @Override
    public void onDestroy() {
        if (billingUtil != null) {
            billingUtil.removeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_annual_plan) {
            billingUtil.purchase(this, "restore_data_annual");
            // Recorded after the purchase call, so it holds the plan tapped most recently.
            selectedPlan = "_pay_now";
            FirebaseManager.getInstance().logEvent("subscribe_now_click");
        } else if (id == R.id.tv_free_plan) {
            billingUtil.purchase(this, "restore_data_free");
            selectedPlan = "_free";
            FirebaseManager.getInstance().logEvent("free_subscription_click");
        } else if (id == 2131361961) {
            finish();
            if (!ControllerModel.checkSubs()) {
                FreeThreeDayActivity.launch(this, sourceFrom);
            }
        }
    }

    public final void loadPrices() {
        // Each lookup falls back to "$59.99" when nothing is stored under its key. The
        // "restore_data_free" value fills the free-plan label and the "restore_data_annual" value
        // fills the annual label.
        String price_yearly = Hawk.get("restore_data_free", "$59.99");
        String price_weekly = Hawk.get("restore_data_annual", "$59.99");
        String free_month = getString(2131886115);
        String sub_month = getString(2131886177);
        binding.tvFreePrice.setText(String.format(free_month, price_yearly));
        binding.tvAnnualPrice.setText(String.format(sub_month, price_weekly));
    }
}
