/*
 * Shows one file given by path and lets the user restore it. The file's name, extension, size and
 * modified date fill the page. Restoring runs through FileVM, and its result, observed in
 * initData, opens the restore screen. A restore is allowed once a subscription or the documents
 * purchase is owned, or after a rewarded ad pays out. A purchase completed through the billing
 * listener starts the restore at once.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.Purchase;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hd.whale.common.track.FirebaseManager;
import com.hd.whale.common.utils.DateUtils;
import com.hd.whale.common.utils.SizeUtils;
import com.hd.whale.common.utils.bar.BarUtils;
import com.solrenia.seach.R;
import com.solrenia.seach.activity.base.BaseBindingActivity;
import com.solrenia.seach.databinding.ActivityDocDetailBinding;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.DialogUtils;
import com.solrenia.seach.util.billing.GoogleBillingUtil;
import com.solrenia.seach.util.billing.MyGoogleBillingListener;
import com.solrenia.seach.vm.FileVM;
import com.orhanobut.hawk.Hawk;
import com.tellalor.ad.AdmobManager;

import app.intent.MediaRestoreActivity;

import java.io.File;

public class DocDetailActivity extends BaseBindingActivity<ActivityDocDetailBinding> {

    /**
     * Extra key shared by createIntent and initData for the file path.
     */
    public static final String FILE_PATH_KEY = "key_file_path";
    public File file;
    public FileVM viewModel;
    public GoogleBillingUtil billingUtil;

    public static void start(Context context, String path) {
        context.startActivity(createIntent(context, path));
    }

    /**
     * Returns the intent that start launches, for callers that start it themselves.
     */
    public static Intent createIntent(Context context, String path) {
        Intent intent = new Intent(context, DocDetailActivity.class);
        intent.putExtra(FILE_PATH_KEY, path);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_doc_detail;
    }

    @Override
    public void initData() {
        String path = getIntent().getStringExtra(FILE_PATH_KEY);
        // A null or empty path ends the screen before any File is made, so file stays null and
        // openFile does nothing.
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        file = new File(path);
        if (!file.exists()) {
            finish();
        }

        // Requests the rewarded ad under the key that showRewardAd later looks up; a null lookup
        // there only shows a toast.
        AdmobManager.getInstance(this).refreshAds("rewarded_other");

        // viewModel is assigned in initViews, which must have run before this point. On a
        // successful restore the restore screen opens; this one closes, or, while the rating is
        // offered (until rated), stays under it and closes when the rating is closed.
        viewModel.getRestoreResult().observe(this, aBoolean -> {
            boolean offerRating = aBoolean && !ControllerModel.isRating();
            if (offerRating) {
                DialogUtils.getInstance().showRatingDialog(DocDetailActivity.this, true);
            }
            if (aBoolean) {
                ToastUtils.showShort(R.string.recover_success);
                MediaRestoreActivity.start(DocDetailActivity.this);
                if (!offerRating) finish();
            }
        });

        setupBilling();

        binding.tvFileName.setText(file.getName());
        // The text shown as file info is the extension, not a size.
        String sizeText = FileUtils.getFileExtension(file);
        binding.tvFileInfo.setText(sizeText);
        String lengthText = SizeUtils.formatFileSize(file.length());
        binding.tvFileSize.setText(lengthText);
        // Shows the last-modified time as year-month-day.
        String dateText = DateUtils.formatDate(file.lastModified(), "yyyy-MM-dd");
        binding.tvFileDate.setText(dateText);
    }

    @Override
    public void initViews() {
        // Created here because both initData's observer and openFile use it.
        viewModel = new ViewModelProvider(this).get(FileVM.class);

        // 导航栏
        BarUtils.fitStatusBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClicked);

        // 点击事件
        binding.btnWatchAd.setOnClickListener(v -> showRewardAd());
        // Buy and recover share one handler. It restores when a subscription or the documents
        // purchase is already owned and starts a purchase otherwise.
        binding.btnBuy.setOnClickListener(this::onBuyClick);
        binding.btnRecover.setOnClickListener(this::onBuyClick);

        // 判断是否已经购买
        updateSubsViews();
    }

    /**
     * The listener is tied to this activity and removed in onDestroy. The price is shown once from
     * the stored value, then again each time billing reports refreshed prices.
     */
    private void setupBilling() {
        GoogleBillingUtil.setDebug(true);
        billingUtil = GoogleBillingUtil.instance;
        billingUtil.addListener(this, new MyGoogleBillingListener(0) {
            @Override
            public void onBillingError(@NonNull GoogleBillingUtil.GoogleBillingListenerTag tag, int responseCode, boolean isFinishedInit) {

            }

            @Override
            public boolean onPurchaseComplete(@NonNull Purchase purchase, boolean isAlreadyPurchase) {
                // After a purchase, this hides the buy layout and records the documents purchase
                // so later checks pass, then starts the restore.
                updateSubsViews();
                ControllerModel.setInAppDocuments(true);

                openFile();

                return super.onPurchaseComplete(purchase, isAlreadyPurchase);
            }

            @Override
            public void onBillingDone(boolean isFinishedInit) {

            }

            @Override
            public void onPriceRefresh(boolean isFinishedInit) {
                updatePriceText();
            }
        });

        updatePriceText();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void showRewardAd() {
        // With no loaded ad, only a toast shows. The restore starts on close and only if a reward
        // was earned, so closing the ad early restores nothing.
        if (AdmobManager.getInstance(this).getRewardedAd("rewarded_other") == null) {
            ToastUtils.showShort(getString(R.string.no_ad));
        } else {
            AdmobManager.getInstance(this).showRewardedAd(this, "rewarded_other", new AdmobManager.MyRewardAdListener() {
                public boolean rewarded = false;

                @Override
                public void onRewardEarned(String adKey) {
                    rewarded = true;

                    FirebaseManager.getInstance().logEvent("ad_recovery_success");
                }

                @Override
                public void onClose() {
                    if (rewarded) {
                        openFile();
                    }
                }
            });
        }
    }

    public final void updatePriceText() {
        // Reads the stored price under the same key that onBuyClick uses as the product id, with a
        // fallback until one is stored. The string resource supplies a format with one
        // placeholder.
        String val = Hawk.get("restore_data_price", "$19.99");
        String rawText = getString(R.string.doc_details_state);
        String text = String.format(rawText, val);
        binding.tvPrice.setText(text);
    }

    public final void updateSubsViews() {
        // This only ever hides the buy layout and shows recover; nothing here reverses that.
        if (ControllerModel.checkSubs() || ControllerModel.isInAppDocuments()) {
            binding.layoutBuy.setVisibility(View.GONE);
            binding.btnRecover.setVisibility(View.VISIBLE);
        }
    }

    public final void onBuyClick(View v) {
        if (ControllerModel.checkSubs() || ControllerModel.isInAppDocuments()) {
            openFile();
        } else {
            billingUtil.purchaseInApp(this, "restore_data_price");
        }
    }


    public final void openFile() {
        // file is null when initData left early for lack of a path.
        if (file == null) {
            return;
        }
        // The result arrives through the restore-result observer set in initData, not as a return
        // value.
        viewModel.restoreFileToStore(file);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (billingUtil != null) {
            billingUtil.removeListener(this);
        }
    }
}
