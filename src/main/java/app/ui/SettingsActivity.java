/*
 * Shows the app version and a stored notification switch, and routes taps to a notification
 * toggle, a feedback email, sharing the store link, or cancelling the current subscription. The
 * switch state is kept in Hawk under show_notify, which defaults to true both when the screen
 * loads and when it is toggled.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.hd.whale.common.utils.SystemUtils;
import com.hd.whale.common.utils.bar.BarUtils;
import com.solrenia.seach.R;
import com.solrenia.seach.activity.base.BaseBindingActivity;
import com.solrenia.seach.config.AppConfig;
import com.solrenia.seach.databinding.ActivitySettingBinding;
import com.solrenia.seach.dialog.UnSubDialog;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.ShareUtils;
import com.orhanobut.hawk.Hawk;

public class SettingsActivity extends BaseBindingActivity<ActivitySettingBinding> implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * Registers this activity as the click handler for the four rows; onClick then dispatches by
     * view id.
     */
    @Override
    public void initViews() {
        BarUtils.fitStatusBar(binding.toolbar);
        setupToolbarBack(binding.toolbar);
        binding.layoutNotify.setOnClickListener(this);
        binding.layoutUnsubscribe.setOnClickListener(this);
        binding.layoutShare.setOnClickListener(this);
        binding.layoutFeedback.setOnClickListener(this);

    }

    @Override
    public void initData() {
        long versionCode = SystemUtils.getVersionCode(this);
        // The numeric version code fills the about_version_name format string.
        binding.tvVersion.setText(getString(R.string.about_version_name, versionCode));
        boolean value = Hawk.get("show_notify", true);
        binding.switchNotify.setChecked(value);

    }
    /**
     * 跳转设置页面
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_grant) {
            // 切换通知开关
            boolean value = Hawk.get("show_notify", true);
            binding.switchNotify.setChecked(!value);
            Hawk.put("show_notify", !value);
        } else if (id == R.id.layout_feedback) {
            // ACTION_SENDTO with a bare mailto: URI limits the choices to email apps. The address,
            // subject and body come from string resources.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                    getResources().getString(R.string.support_mail)
            });
            emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                    getResources().getString(R.string.support_subject));
            emailIntent.putExtra(Intent.EXTRA_TEXT,
                    getResources().getString(R.string.support_content));
            // A device with no email app gets a toast instead of a crash.
            try {
                startActivity(emailIntent);
            } catch (ActivityNotFoundException ex) {
                ToastUtils.showShort(R.string.error_no_email_app);
            }
        } else if (id == R.id.tv_update) {
            // 分享应用
            ShareUtils.shareText(this, AppConfig.getPlayStoreUrl());
        } else if (id == R.id.tv_col) {
            //取消订阅
            if (ControllerModel.isSubsFree()) {
                // Plans are checked in a fixed order: free, then annual, then free-week. Only the
                // first match is cancelled, each with its own product id.
                ControllerModel.unsubscribe(SettingsActivity.this,
                        "restore_data_free");
            } else if (ControllerModel.isSubsAnnual()) {
                ControllerModel.unsubscribe(SettingsActivity.this,
                        "restore_data_annual");
            } else if (ControllerModel.isSubsFreeWeek()) {
                ControllerModel.unsubscribe(SettingsActivity.this,
                        "3_free_weekly_pay");
            } else {
                // With no recognised plan, UnSubDialog is shown instead.
                new UnSubDialog.Builder(SettingsActivity.this, 0).show();
            }
        }

    }
}
