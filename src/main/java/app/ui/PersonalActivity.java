/*
 * Personal menu screen with settings, rating, feedback and a subscribe button. The subscribe
 * button is disabled once a subscription is found.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.hd.whale.common.utils.bar.BarUtils;
import com.solrenia.seach.R;
import com.solrenia.seach.activity.base.BaseBindingActivity;
import com.solrenia.seach.databinding.ActivityPersonalBinding;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.DialogUtils;

import app.events.FeedbackHelper;

public class PersonalActivity extends BaseBindingActivity<ActivityPersonalBinding> implements View.OnClickListener {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, PersonalActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    public void initData() {
        // Checked once per setup; the button is never re-enabled here.
        if (ControllerModel.checkSubs()) {
            binding.buySubmit.setEnabled(false);
        }
    }

    @Override
    public void initViews() {
        BarUtils.fitStatusBar(binding.toolbar);
        setupToolbarBack(binding.toolbar);

        binding.menuSetting.setOnClickListener(this);
        binding.menuRateUs.setOnClickListener(this);
        binding.menuFeedback.setOnClickListener(this);
        binding.buySubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.menu_setting) {
            // 设置
            SettingsActivity.start(this);
        } else if (id == R.id.menu_rate_us) {
            // Once rated, only a toast shows. The dialog opens here with false, where the restore
            // flow in DocDetailActivity passes true.
            if (ControllerModel.isRating()) {
                ToastUtils.showShort(R.string.rated_string);
            } else {
                DialogUtils.getInstance().showRatingDialog(this, false);
            }
        } else if (id == R.id.menu_feedback) {
            // 意见反馈
            FeedbackHelper.openFeedback();
        } else if (id == R.id.buy_submit) {
            // The button is disabled only when checkSubsAndOpen returns true, so a false result
            // leaves it tappable for another try.
            if (ControllerModel.checkSubsAndOpen(this)) {
                v.setEnabled(false);
            }
        }
    }
}
