/*
 * Reads the count from the extra that launch wrote, and fills the layout once, in initViews, with
 * the toolbar, the message and a native ad.
 */
package app.valvono;

import android.app.Activity;
import android.content.Intent;

import com.hd.whale.common.utils.bar.BarUtils;
import com.solrenia.seach.R;
import com.solrenia.seach.activity.base.BaseBindingActivity;
import com.solrenia.seach.databinding.ActivityDeleteFinishBinding;
import com.tellalor.ad.AdmobManager;

/**
 * The end of a clean-up: how many duplicates were deleted.
 */
public class DeleteFinishActivity extends BaseBindingActivity<ActivityDeleteFinishBinding> {

    private static final String EXTRA_DELETED = "deleted_count";

    public static void launch(Activity activity, int deletedCount) {
        activity.startActivity(new Intent(activity, DeleteFinishActivity.class).putExtra(EXTRA_DELETED, deletedCount));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_delete_finish;
    }

    @Override
    public void initViews() {
        BarUtils.fitStatusBar(binding.toolbar);
        setupToolbarBack(binding.toolbar);
        // 0 when the extra is missing.
        int deleted = getIntent().getIntExtra(EXTRA_DELETED, 0);
        // The count is given twice: once to pick the plural form for the locale, and once as the
        // format argument, so 1 and 3 can read differently.
        binding.messageText.setText(getResources().getQuantityString(R.plurals.delete_finish_message, deleted, deleted));
        AdmobManager.getInstance(this).bindNativeView("native_rep", binding.contentView);
    }
}
