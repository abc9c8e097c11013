/*
 * Shows a single weekly subscription offer priced from Hawk storage, and the subscribe control
 * starts a Google Play purchase of "3_free_weekly_pay". Leaving without a subscription, by back or
 * by the close control, first shows a FreeSubTipsDialog. Its confirm retries the same purchase and
 * its cancel performs the real back action. The caller's tag travels as an Intent extra and is
 * read in onCreate. A billing listener added in onCreate redraws the price on product details and
 * finishes on completion; onDestroy removes it.
 */
package app.purchase;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.hd.whale.common.dialog.DialogListener;
import com.hd.whale.common.track.FirebaseManager;
import com.solrenia.seach.activity.base.BaseBindingActivity;
import com.solrenia.seach.databinding.ActivityPurchase3Binding;
import com.solrenia.seach.dialog.action.FreeSubTipsDialog;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.billing.GoogleBillingUtil;
import com.solrenia.seach.util.billing.MyGoogleBillingListener;
import com.orhanobut.hawk.Hawk;

import java.util.List;

@SuppressLint("NonConstantResourceId")

public class WeeklyPurchaseActivity extends BaseBindingActivity<ActivityPurchase3Binding> implements View.OnClickListener {

    public static final String EXTRA_IS_FROM = "is_from";
    /**
     * Per-instance, read from EXTRA_IS_FROM in onCreate; null when the extra is absent.
     */
    public String sourceFrom;

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, WeeklyPurchaseActivity.class);
        intent.putExtra(EXTRA_IS_FROM, from);
        context.startActivity(intent);
    }

    public GoogleBillingUtil billingUtil;

    @Override
    public int getLayoutId() {
        return 2131558460;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        sourceFrom = getIntent().getStringExtra(EXTRA_IS_FROM);

        billingUtil = GoogleBillingUtil.getInstance();
        // Keyed by this activity so onDestroy can remove the same listener.
        billingUtil.addListener(this, new MyGoogleBillingListener(0) {
            @Override
            public void onComplete(boolean isSuccess) {
                // Closes the screen on any completion, whatever isSuccess is.
                finish();
            }

            @Override
            public void onFail(@NonNull GoogleBillingUtil.GoogleBillingListenerTag tag, int responseCode, boolean isSuccess) {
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
                // Redrawn after the super call each time product details are delivered.
                loadWeeklyPrice();
            }
        });
        loadWeeklyPrice();

        binding.btnSubscribe.setOnClickListener(this);
        binding.btnClose.setOnClickListener(this);
    }

    private void loadWeeklyPrice() {
        // Falls back to "$13.99" when no price is stored under the product key, e.g. the label
        // shows that default on first launch before anything has been saved.
        String price_weekly = Hawk.get("3_free_weekly_pay", "$13.99");
        String sub_weekly = getString(2131886875);
        binding.tvWeeklyPrice.setText(String.format(sub_weekly, price_weekly));
    }

    @Override
    public void onDestroy() {
        if (billingUtil != null) {
            billingUtil.removeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackAction() {
        // Returns without calling super, so while no subscription is active, back only proceeds
        // through the dialog's cancel path.
        if (!ControllerModel.checkSubs()) {
            showFreeSubTipsDialog();
            return;
        }
        super.onBackAction();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == 2131361991) {
            billingUtil.purchase(this, "3_free_weekly_pay");
            FirebaseManager.getInstance().logEvent("subscribe_now_click");
        } else if (id == 2131361977) {
            // With a subscription active, the close control does nothing here. Without one, it
            // shows the dialog instead of closing.
            if (!ControllerModel.checkSubs()) {
                showFreeSubTipsDialog();
                return;
            }
        }

    }

    public final void showFreeSubTipsDialog() {
        FreeSubTipsDialog dialog = new FreeSubTipsDialog(this, 0);
        dialog.listener = new DialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                // Calls the superclass version directly, because calling onBackAction would reach
                // the override and show the dialog again.
                WeeklyPurchaseActivity.super.onBackAction();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                // Confirm starts the same weekly purchase as the subscribe control, but logs a
                // separate event.
                billingUtil.purchase(WeeklyPurchaseActivity.this, "3_free_weekly_pay");
                FirebaseManager.getInstance().logEvent("sub2_free_click");
            }
        };
        dialog.cancelable = false;
        dialog.show();
    }
}
