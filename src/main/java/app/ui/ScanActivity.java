/*
 * Runs a photo or video scan inside a fragment and shows its progress in a dialog that cannot be
 * cancelled. From here the user can open the results screen or confirm a stop. onCreate reads the
 * scan type, defaulting to photo, and the SD-card flag, then sets the title. It installs the
 * matching fragment with this activity as its ScanProcessCallback, preloads ads and shows the
 * progress dialog. The fragment reports back through onProgress, onFound and onDeleted, which
 * write into that dialog. Confirming a stop sets the shared ControllerModel stop flag and then
 * finishes the screen.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.solrenia.seach.R;
import com.solrenia.seach.activity.base.BaseActivity;
import com.solrenia.seach.databinding.ActivityScanBinding;
import com.solrenia.seach.dialog.CustomDialog;
import com.solrenia.seach.fragment.ScanBaseFragment;
import com.solrenia.seach.fragment.ScanPhotoFragment;
import com.solrenia.seach.fragment.ScanVideoFragment;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.DialogUtils;
import com.orhanobut.hawk.Hawk;
import com.tellalor.ad.AdmobManager;
import com.tellalor.ad.InterstitialInfo;

import app.dialog.ConfirmDialog;

/**
 * 扫描页面
 * ScanBaseFragment.ScanProcessCallback interface for scan events
 */
public class ScanActivity extends BaseActivity
        implements ScanBaseFragment.ScanProcessCallback, View.OnClickListener {
    /**
     * Keys written by createIntentWithSdFlag and read back in onCreate.
     */
    public static final String EXTRA_SCAN_TYPE = "scan_type";
    public static final String EXTRA_IS_SD_CARD = "is_sd_card";

    public String scanType = "";
    public ActivityScanBinding binding;
    public boolean isSdCard;
    /**
     * Progress dialog, built once by showScanDialog. onProgress and onDeleted dereference it, and
     * onDestroy clears it.
     */
    public CustomDialog dialog;

    public static void start(Context context, String scanType, boolean isSdCard) {
        context.startActivity(createIntentWithSdFlag(context, scanType, isSdCard));
    }

    /**
     * Same intent as start builds, with the SD-card flag false.
     */
    public static Intent createIntent(Context context, String scanType) {
        return createIntentWithSdFlag(context, scanType, false);
    }

    public static Intent createIntentWithSdFlag(Context context, String scanType, boolean isSdCard) {
        Intent intent = new Intent(context, ScanActivity.class);
        intent.putExtra(EXTRA_SCAN_TYPE, scanType);
        intent.putExtra(EXTRA_IS_SD_CARD, isSdCard);
        return intent;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // 设置状态栏颜色
        setStatusBarColor(getResources().getColor(R.color.save_clean_color));
        // 初始化binding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scan);
        binding.setOnClickListener(this);
        Intent intent = getIntent();
        String type = intent.getStringExtra(EXTRA_SCAN_TYPE);
        // A missing or empty type falls back to photo, so scanType is never null or empty after
        // this.
        if (TextUtils.isEmpty(type)) {
            type = "photo";
        }
        isSdCard = intent.getBooleanExtra(EXTRA_IS_SD_CARD, false);
        this.scanType = type;
        updateTitle();
        // Runs after scanType is set. The next-but-one call, showScanDialog, creates the dialog
        // that the fragment's progress callbacks write into.
        showScanFragment();
        loadRewardedAd();
        showScanDialog();
    }

    private void updateTitle() {
        if (scanType == null) {
            return;
        }
        // 使用switch语句处理不同的fileType情况
        switch (scanType) {
            case "photo":
                // 照片
                binding.tvTitle.setText(getString(R.string.retrieve_photos));
                break;
            case "video":
                // 视频
                binding.tvTitle.setText(getString(R.string.retrieve_videos));
                break;
            default:
                // 其他
                binding.tvTitle.setText(getString(R.string.retrieve_files));
                break;
        }
    }

    private void showScanFragment() {
        // Only photo and video get a fragment; any other type leaves fl_content empty.
        // setProcessCallback(this) routes the fragment's events back here.
        if (scanType.equals("photo")) {
            ScanBaseFragment fragment = ScanPhotoFragment.newInstance(isSdCard);
            fragment.setProcessCallback(this);
            replaceFragment(R.id.fl_content, fragment);
        }
        if (scanType.equals("video")) {
            ScanBaseFragment fragment = ScanVideoFragment.newInstance(isSdCard);
            fragment.setProcessCallback(this);
            replaceFragment(R.id.fl_content, fragment);
        }
    }

    private void showScanDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        // A builder is created on every call but used only the first time, so later calls reshow
        // the same dialog. Neither an outside touch nor the back key can cancel it.
        if (dialog == null) {
            CustomDialog.Builder contentBuilder = builder.setContentView(R.layout.dialog_scan);
            contentBuilder.cancelOnTouchOutside = false;
            contentBuilder.cancelable = false;
            dialog = contentBuilder.setHeight(100)
                    .setWidth(300).build();
        }
        dialog.show();
    }

    public final void showInterstitialAd(String id) {
        // 获取广告信息
        InterstitialInfo interstitialInfo = AdmobManager.getInstance(this)
                .getInterstitialInfo(id);
        // With no info stored for the id, nothing is shown.
        if (interstitialInfo != null) {
            AdmobManager.getInstance(this)
                    .showInterstitial(this, interstitialInfo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog window does not outlive the activity.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_stop) {
            showExitDialog();
        } else if (id == R.id.tv_view_result) {
            // The results screen opens with the same type, and the interstitial is requested right
            // after.
            RestoreActivity.start(this, scanType);
            showInterstitialAd("insert_other");
        }
    }

    public final void showExitDialog() {
        // This local dialog shadows the field that holds the progress dialog.
        ConfirmDialog dialog = new ConfirmDialog(this, 6);
        String exitConfirm = getResources().getString(R.string.exit_confirm);
        String scanStopTip = getResources().getString(R.string.scan_stop_tip);
        String scanStopLeftTip = getResources().getString(R.string.scan_stop_left_tip);
        String scanStopRightTip = getResources().getString(R.string.scan_stop_right_tip);

        dialog = dialog.setTitleText(exitConfirm)
                .setContentText(scanStopTip)
                .setCancelText(scanStopLeftTip)
                .setConfirmText(scanStopRightTip)
                .showCancelButton(true);
        if (dialog != null) {
            dialog.show();
            // Cancel only closes the prompt and changes nothing else; confirm goes through
            // onStopConfirmed.
            dialog.setCancelClickListener(confirmDialog -> confirmDialog.cancel());

            dialog.setConfirmClickListener(confirmDialog -> {
                // 确认后停止扫描并退出
                onStopConfirmed(confirmDialog);
            });
        }
    }
    // 实现ScanBaseFragment.ScanProcessCallback接口方法
    @Override
    public void onExitRequested() {
        // An exit request from the fragment goes through the same confirmation.
        showExitDialog();
    }
    
    // 实现ScanBaseFragment.ScanProcessCallback接口方法
    @Override
    public void onFinished(boolean result){
        
    }
    
    // 实现ScanBaseFragment.ScanProcessCallback接口方法
    @Override
    public void onProgress(int totalSize, int current) {
        // Writes current into tv_text and totalSize into tv_current_size. It touches the views
        // directly, so it must be called on the UI thread and after showScanDialog has built
        // dialog.
        final TextView tvCurrentSize = dialog.findViewById(R.id.tv_current_size);
        final TextView tvText = dialog.findViewById(R.id.tv_text);
        tvText.setText(String.valueOf(current));
        tvCurrentSize.setText(String.valueOf(totalSize));
    }
    
    // 实现ScanBaseFragment.ScanProcessCallback接口方法
    @Override
    public void onFound(int totalPhotoSize, int totalSize) {
        // Only the first count reaches the dialog. Posting to the UI thread lets background
        // callers use this.
        runOnUiThread(() -> {
            updateDialogProgress(totalPhotoSize);
        });
    }

    /**
     * 停止扫描确认
     */
    public final void onStopConfirmed(ConfirmDialog dialog) {
        // The stop flag lives in ControllerModel, where code outside this screen can read it.
        // mediaSize is reset to 0 before the interstitial and finish.
        ControllerModel.setStop(true);
        ControllerModel.mediaSize = 0;
        dialog.dismiss();
        showInterstitialAd("insert_back");
        finish();
    }

    public void loadRewardedAd() {
        // Preloads three slots, including the two interstitials shown from onClick and
        // onStopConfirmed.
        AdmobManager.getInstance(this).refreshAds("rewarded_other",
                "insert_other", "insert_back");
    }

    // 实现ScanBaseFragment.ScanProcessCallback接口方法
    @Override
    public void onDeleted(int deleteTotalSize, int totalSize) {
        dialog.dismiss();
        // Hawk's isUpload value defaults to false. Until it is stored as true, the upload dialog
        // is shown instead of the toast.
        if (!Hawk.get("isUpload", false)) {
            runOnUiThread(() -> showUploadResult());
        } else {
            ToastUtils.showShort(getString(R.string.delete_toast));
        }
    }

    public final void showUploadResult() {
        DialogUtils.getInstance().showUploadDialog(this);
    }

    public final void updateDialogProgress(int totalPhotoSize) {
        if (dialog != null) {
            // Skips the update once onDestroy has cleared dialog.
            dialog.setMessage(totalPhotoSize);
        }
    }
}
