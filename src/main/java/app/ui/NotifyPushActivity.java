/*
 * Pop-up screen shown as a strip at the top of the display, with a title and icon picked by type:
 * 0 for pictures, 1 for video, 2 for drink time. Tapping the strip opens SplashActivity with a
 * flag derived from the type and closes this screen. The close icon only closes it.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.hd.whale.common.utils.DisplayUtils;
import com.hd.whale.common.utils.bar.BarUtils;
import com.solrenia.seach.R;
import com.solrenia.seach.activity.base.BaseBindingActivity;
import com.solrenia.seach.databinding.NotifyPushActLayoutBinding;

import app.events.SplashActivity;

public class NotifyPushActivity extends BaseBindingActivity<NotifyPushActLayoutBinding> {

    public int type;

    /**
     * The type chooses the text, the icon and the flag passed on tap; a missing extra reads as 0.
     */
    public static Intent createIntent(Context context, int type) {
        Intent intent = new Intent(context, NotifyPushActivity.class);
        intent.putExtra("notify_act_type", type);
        return intent;
    }

    /**
     * Overridden empty, so the base exit behavior does not run for this screen.
     */
    @Override
    public void showInterstitialOnExit() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.notify_push_act_layout;
    }

    @Override
    public void initData() {
        type = getIntent().getIntExtra("notify_act_type", 0);
        // Types other than 0, 1 and 2 keep the layout's own text and icon.
        if (type == 0) {
            binding.titleView.setText(getString(R.string.recover_pictures_now));
            binding.iconView.setImageResource(R.drawable.photo_notify);
        } else if (type == 1) {
            binding.titleView.setText(getString(R.string.recover_video_now));
            binding.iconView.setImageResource(R.drawable.video_notify);
        } else if (type == 2) {
            binding.titleView.setText(getString(R.string.drink_time));
            binding.iconView.setImageResource(R.drawable.water_notify);
        }
    }

    @Override
    public void initViews() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Window window = getWindow();
        if (window != null) {
            // Anchors the window to the top at full width and content height. FLAG_NOT_TOUCH_MODAL
            // lets touches outside it reach the windows behind.
            WindowManager.LayoutParams wAttrs = window.getAttributes();
            wAttrs.gravity = Gravity.TOP;
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setAttributes(wAttrs);
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }

        binding.getRoot().setOnClickListener(this::onRootClick);
        ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
        // Pushes the strip below the status bar plus 20 dp. This is skipped when the root's params
        // carry no margins.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
            int statusBarHeight = BarUtils.getSystemDimension("status_bar_height");
            mlp.topMargin = DisplayUtils.dp2px(20.0F) + statusBarHeight;
            binding.getRoot().setLayoutParams(params);
        }
        binding.closeIcon.setOnClickListener(this::onCloseClick);
    }

    private void onRootClick(View v) {
        Intent intent = new Intent(this, SplashActivity.class);
        // Types 0 and 1 send notify_start 0, and every other type sends 1.
        if (type == 0 || type == 1) {
            intent.putExtra("notify_start", 0);
        } else {
            intent.putExtra("notify_start", 1);
        }
        startActivity(intent);
        // Closes the strip so it does not stay above the screen just opened.
        finish();
    }

    private void onCloseClick(View v) {
        finish();
    }
}
