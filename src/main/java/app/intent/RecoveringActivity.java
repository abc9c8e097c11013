/*
 * Saves one restored file named by the "file_type" and "file_path" extras through RestoreMediaVM
 * and keeps this progress screen up until the save reports back. If either extra is missing or
 * empty, no save starts and the screen simply stays open. When the result arrives, it waits so the
 * screen shows for at least about three seconds. It then toasts the result and posts
 * "item_position" on the event bus. Finally it opens RestoreActivity with its rating dialog and
 * closes itself.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.hd.whale.common.utils.bar.BarUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.solrenia.seach.R;
import com.solrenia.seach.activity.base.BaseBindingActivity;
import com.solrenia.seach.databinding.ActivityRecoveringBinding;
import com.solrenia.seach.util.RandomUtils;
import com.solrenia.seach.vm.RestoreMediaVM;

import app.ui.RestoreActivity;

public class RecoveringActivity extends BaseBindingActivity<ActivityRecoveringBinding> {
    public RestoreMediaVM viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recovering;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String fileType = intent.getStringExtra("file_type");
        String filePath = intent.getStringExtra("file_path");
        // Defaults to -1 when the caller set no position, and that -1 is still posted when the
        // screen finishes.
        int itemPosition = intent.getIntExtra("item_position", -1);

        if (TextUtils.isEmpty(fileType) || TextUtils.isEmpty(filePath)) return;

        // The clock starts before the save begins, so the time the save takes counts toward the
        // minimum display time.
        long startTime = SystemClock.elapsedRealtime();

        viewModel.getSaveResult().observe(this, result -> delayedFinish(startTime, fileType, itemPosition, result));

        viewModel.saveRestoredFile(fileType, filePath);
    }

    @Override
    public void initViews() {
        viewModel = new ViewModelProvider(this).get(RestoreMediaVM.class);

        BarUtils.fitStatusBar(binding.myToolbar);
        binding.myToolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    public static void start(Context context, String fileType, String filePath, int itemPosition) {
        Intent intent = new Intent(context, RecoveringActivity.class);
        intent.putExtra("file_path", filePath);
        intent.putExtra("file_type", fileType);
        intent.putExtra("item_position", itemPosition);
        context.startActivity(intent);
    }

    public final void finishWithResult(String fileType, int itemPosition, String result) {
        ToastUtils.showShort(getString(R.string.file_to_root) + result);
        // 通知刷新 ui
        LiveEventBus.get("item_position", Integer.class).post(itemPosition);

        // The toast and the bus post happen even while finishing; this check only skips opening
        // RestoreActivity and calling finish a second time.
        if (isFinishing()) return;

        RestoreActivity.startWithRatingDialog(this, fileType, true);

        finish();
    }

    public final void delayedFinish(long startTime, String fileType, int itemPosition, String result) {
        long elapsedTime = SystemClock.elapsedRealtime() - startTime;

        // For example, a save done after 1200 ms with a random target of 4000 waits 2800 ms more.
        // A save taking 3000 ms or longer finishes at once.
        if (elapsedTime < 3000) {
            long delay = RandomUtils.randomInt(3000, 5000) - elapsedTime;
            // The Handler is built on the main thread, where LiveData calls this observer, so
            // finishWithResult runs there after the delay.
            new Handler().postDelayed(() -> finishWithResult(fileType, itemPosition, result), delay);
        } else {
            finishWithResult(fileType, itemPosition, result);
        }
    }
}
