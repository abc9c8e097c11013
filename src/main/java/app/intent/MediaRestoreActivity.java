/*
 * Shows a paged list of protected file entries from RestoreMediaVM and lets the user preview,
 * select, delete, recover or share them. Each page reaches onFilesLoaded through the view model's
 * protectFiles LiveData and is appended through RVHelper, which also asks for further pages via
 * onLoadMore. A long press turns on the adapter's selection mode and slides up a bottom action
 * bar. Back, an action tap or clearing the list turns selection off and slides the bar away.
 * Deletions, recoveries and the "protect_file_change" bus event all reload the list from the first
 * page through refreshList.
 */
package app.intent;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hd.whale.common.dialog.DialogListener;
import com.hd.whale.common.helper.rv.RVHelper;
import com.hd.whale.common.utils.DisplayUtils;
import com.hd.whale.common.utils.bar.BarUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.solrenia.seach.R;
import com.solrenia.seach.activity.base.BaseBindingActivity;
import com.solrenia.seach.adaper.MediaRestoreAdapter;
import com.solrenia.seach.databinding.ActivityMediaRestoreBinding;
import com.solrenia.seach.dialog.FileRecoveryDialog;
import com.solrenia.seach.dialog.MediaPreviewDialog;
import com.solrenia.seach.dialog.action.MorePopupDialog;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.CommonDialogUtils;
import com.solrenia.seach.util.ShareUtils;
import com.solrenia.seach.vm.RestoreMediaVM;
import com.tellalor.ad.AdmobManager;
import com.tellalor.restore.room.entity.ProtectFileEntity;

import java.util.ArrayList;
import java.util.List;

public class MediaRestoreActivity extends BaseBindingActivity<ActivityMediaRestoreBinding>
        implements View.OnClickListener, MediaRestoreAdapter.SelectedStateListener, RVHelper.LoadMoreListener {
    public MediaRestoreAdapter adapter;
    public RestoreMediaVM viewModel;
    /**
     * Keeps the current page and page size and appends loaded pages into adapter; it is only
     * assigned in initViews.
     */
    public RVHelper<ProtectFileEntity> listHelper;

    public static Intent createIntent(Context context) {
        return new Intent(context, MediaRestoreActivity.class);
    }

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_media_restore;
    }

    @Override
    public boolean isInterstitialEnabled() {
        return true;
    }

    @Override
    public void initData() {
        loadInsertAd();

        // A post of "protect_file_change" from elsewhere reloads the whole list from the first
        // page.
        LiveEventBus.get("protect_file_change", Boolean.class)
                .observe(this, item -> refreshList());

        //监听 item
        viewModel.protectFiles.observe(this, this::onFilesLoaded);
        // recoverResult carries the number of files recovered; showRecoveryDialog reloads the list
        // and reports that count.
        viewModel.recoverResult.observe(this, this::showRecoveryDialog);
        viewModel.deleteResult.observe(this, result -> {
            refreshList();
        });

        // Uses viewModel and listHelper, which are only assigned in initViews, so initViews must
        // already have run. The first page arrives later through protectFiles.
        viewModel.getProtectFileList(listHelper.getPage(), listHelper.getPageSize());
    }

    @Override
    public void initViews() {
        BarUtils.fitStatusBar(binding.myToolbar);

        binding.myToolbar.setNavigationOnClickListener(this::onNavigationClick);

        viewModel = new ViewModelProvider(this).get(RestoreMediaVM.class);

        binding.btnMore.setOnClickListener(this);
        binding.tvDelete.setOnClickListener(this);
        binding.tvRecover.setOnClickListener(this);
        binding.tvShare.setOnClickListener(this);
        binding.tvSelectAll.setOnClickListener(this);

        adapter = new MediaRestoreAdapter();
        adapter.setSelectedStateListener(this);

        adapter.setOnItemLongClickListener(this::onItemLongClick);
        adapter.setOnItemClickListener(this::onItemClick);

        RVHelper.Builder builder = new RVHelper.Builder<>(this, binding.rvList, adapter, null);
        // With load-more and auto load-more on, the helper calls onLoadMore with the next page and
        // page size, and that page is appended by onFilesLoaded.
        builder.loadMoreListener = this;
        builder.loadMoreEnabled = true;
        builder.autoLoadMore = true;
        listHelper = builder.build();
    }

    public final void onNavigationClick(View v) {
        onBack();
    }

    public final void onFilesLoaded(List<ProtectFileEntity> files) {
        // The empty check runs on this page's count before appending, so only an empty result for
        // the first page hides the list.
        updateEmptyState(files.size());
        listHelper.appendItems(files);
    }

    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // A long press only enters selection mode when it is off. It selects the pressed row and
        // shows the bar. Returning true marks the press as handled either way.
        if (!this.adapter.isSelectionMode()) {
            this.adapter.setSelectionMode(true);
            this.adapter.toggleItemSelected(position);
            slideBottomBar(true);
        }
        return true;
    }

    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // In selection mode a tap toggles the row; otherwise it opens a preview of that entry.
        if (this.adapter.isSelectionMode()) {
            this.adapter.toggleItemSelected(position);
        } else {
            MediaPreviewDialog.newInstance(this.adapter.getItem(position)).showDialog(getSupportFragmentManager());
        }
    }

    public final void onMoreActionSelected(int position, int titleRes) {
        // The more menu offers only menu_clear, so any other title is ignored.
        if (titleRes == R.string.menu_clear) {
            CommonDialogUtils.showMessageRes(this, R.string.title_delete_restored_cloudy, new DialogListener() {
                @Override
                public void onCancel(Dialog dialog) {

                }

                @Override
                public void onConfirm(Dialog dialog) {
                    // The page is reset before updateEmptyState(0) because that method shows the
                    // empty view only when listHelper reports the first page.
                    listHelper.resetPage();
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    updateEmptyState(0);
                    adapter.setSelectionMode(false);
                    slideBottomBar(false);
                    // Rows are removed locally before the delete-all finishes; its deleteResult
                    // then calls refreshList to reload what remains.
                    viewModel.deleteProtectFileAll();
                }
            });
        }
    }

    /**
     * Data is cleared before the page resets, so the reload's results replace the old rows instead
     * of following them; the list is told at once, so it shows no row that is gone meanwhile.
     */
    public final void refreshList() {
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        listHelper.resetPage();
        viewModel.getProtectFileList(listHelper.getPage(), listHelper.getPageSize());
    }


    public final void showRecoveryDialog(Integer recoveredCount) {
        //刷新列表
        refreshList();
        // Chooses the word by count: 3 gives plural_files, while 1 and 0 both give file_file.
        String text = getString(R.string.recover_did, recoveredCount, recoveredCount > 1 ? getString(R.string.plural_files) : getString(R.string.file_file));
        //处理回复结果
        FileRecoveryDialog.Builder photosDialog = new FileRecoveryDialog.Builder(this);
        photosDialog.messageView.setText(text);
        photosDialog.show();
    }

    public final void updateEmptyState(int fileCount) {
        // For example, a first-page result of 0 shows the empty layout, while an empty page 3
        // keeps the list visible with its earlier rows.
        boolean shouldShowEmpty = fileCount == 0 && listHelper.isFirstPage();
        binding.layoutEmployee.setVisibility(shouldShowEmpty ? View.VISIBLE : View.GONE);
        binding.rvList.setVisibility(shouldShowEmpty ? View.GONE : View.VISIBLE);
    }

    public final void slideBottomBar(boolean show) {
        if (show) {
            // The bar is made visible before its height is read, and it slides from that height
            // below its place up to 0.
            binding.bottomActions.setVisibility(View.VISIBLE);

            int height = binding.bottomActions.getHeight();

            // 动画：从下方(Y=height)到原位(Y=0)
            ObjectAnimator animator = ObjectAnimator.ofFloat(
                    binding.bottomActions, "translationY", height, 0f);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(300);
            animator.start();
        } else {
            int height = binding.bottomActions.getHeight();

            // 动画：从原位(Y=0)到下方(Y=height)
            ObjectAnimator animator = ObjectAnimator.ofFloat(
                    binding.bottomActions, "translationY", 0f, height);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(300);
            // The bar stays visible while it slides down and becomes GONE only when the animation
            // ends, so its slide can be seen.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    binding.bottomActions.setVisibility(View.GONE);
                }
            });
            animator.start();
        }
    }

    @Override
    public void onBack() {
        // A visible bar means selection mode is on, so back leaves selection mode first and only
        // leaves the screen when the bar is hidden.
        if (binding.bottomActions.getVisibility() == View.VISIBLE) {
            adapter.setSelectionMode(false);
            slideBottomBar(false);
        } else {
            super.onBack();
        }
    }

    @Override
    public void onSelectionChanged(boolean allSelected) {
        binding.tvSelectAll.setIcon(allSelected ? R.drawable.deselect_all : R.drawable.select_all);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Builds a one-item menu anchored to the tapped view, 2dp below it, with no dimmed
        // background. The return skips the selection reset at the end.
        if (id == R.id.eb_more) {
            ArrayList<Integer> actions = new ArrayList<>();
            actions.add(R.string.menu_clear);
            MorePopupDialog actionSheetDialog = new MorePopupDialog(this, actions);
            actionSheetDialog.setSelectedListener(this::onMoreActionSelected);

            XPopup.Builder builder = new XPopup.Builder(this);
            PopupInfo popupInfo = builder.popupInfo;
            popupInfo.atView = v;
            popupInfo.popupAnimation = PopupAnimation.ScaleAlphaFromCenter;
            popupInfo.animationDuration = 200;
            popupInfo.hasShadowBg = Boolean.FALSE;
            popupInfo.offsetY = DisplayUtils.dp2px(2.0F);
            actionSheetDialog.popupInfo = popupInfo;
            actionSheetDialog.show();
            return;
        } else if (id == R.id.tv_select_all) {
            adapter.toggleSelectAll();
            return;
        } else if (id == R.id.tv_delete) {
            List<ProtectFileEntity> selected = adapter.getSelectedEntities();

            // An empty selection returns at once, leaving selection mode and the bar as they are.
            if (selected.size() == 0) return;

            // When checkSubsAndOpen returns false, nothing is deleted and selection mode stays on.
            if (!ControllerModel.checkSubsAndOpen(this)) return;

            // The selected list is captured now. The reset after this chain runs as soon as the
            // dialog is shown, so selection mode ends whether the user confirms or cancels.
            CommonDialogUtils.showMessageRes(this, R.string.title_delete_restored_cloudy, new DialogListener() {
                @Override
                public void onCancel(Dialog dialog) {

                }

                @Override
                public void onConfirm(Dialog dialog) {
                    viewModel.deleteProtectFiles(selected);
                }
            });
        } else if (id == R.id.tv_recover) {
            List<ProtectFileEntity> selected = adapter.getSelectedEntities();

            if (selected.size() == 0) return;

            if (!ControllerModel.checkSubsAndOpen(this)) return;

            // The recovered count comes back through recoverResult and is shown by
            // showRecoveryDialog.
            viewModel.recoverFiles(selected);
        } else if (id == R.id.tv_share) {
            if (!ControllerModel.checkSubsAndOpen(this)) return;

            List<String> paths = adapter.getSelectedPaths();

            // Two or more paths use the multi-file share; exactly one uses the single-path share;
            // none shares nothing but still ends selection.
            if (paths.size() > 1) {
                ShareUtils.shareFilePaths(this, paths);
            } else if (paths.size() > 0) {
                ShareUtils.shareFilePath(this, paths.get(0));
            }
        }

        // Any click that has not returned early reaches here, including ids no branch matches, and
        // leaves selection mode.
        adapter.setSelectionMode(false);
        slideBottomBar(false);
    }

    @Override
    public void onLoadMore(int page, int pageSize) {
        // Called by listHelper for the next page; the result comes back through the same
        // protectFiles observer as the first page.
        viewModel.getProtectFileList(page, pageSize);
    }

    //load insert ad
    private void loadInsertAd() {
        AdmobManager.getInstance(this).refreshAds("insert_other");
    }
}
