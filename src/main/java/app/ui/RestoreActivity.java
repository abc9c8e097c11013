/*
 * Lists the recovered photos or videos found under ControllerModel.recoverPath and opens a tapped
 * one in an external viewer. onCreate reads the file type from the launch intent. It then builds
 * the loading popup, the finish callback and the grid adapter, and starts a background walk. The
 * walk's filter adds each matching file to the adapter through UI-thread posts. When the walk
 * ends, whether it succeeded or failed, the popup is hidden and the callback switches between the
 * grid and the empty layout.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.solrenia.seach.R;
import com.solrenia.seach.activity.base.BaseActivity;
import com.solrenia.seach.adaper.ScanAdapter;
import com.solrenia.seach.databinding.ActivityRestoreBinding;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.ScanBean;
import com.solrenia.seach.util.DialogUtils;
import com.solrenia.seach.util.MyFileUtils;
import com.solrenia.seach.util.VUiKit;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

import org.jdeferred2.DeferredRunnable;
import org.jdeferred2.DoneCallback;
import org.jdeferred2.FailCallback;
import org.jetbrains.annotations.NotNull;

public class RestoreActivity extends BaseActivity implements View.OnClickListener {
    public ActivityRestoreBinding binding;

    public ScanAdapter adapter;

    public List<ScanBean> scanBeans;

    /**
     * Static, so every instance shares it and each onCreate overwrites it. The background filter
     * reads it while the walk runs.
     */
    public static String fileType = "";

    public BasePopupView popup;

    /**
     * Set in initCallback and invoked by both the done and fail handlers of scanFiles, so it must
     * be assigned before the scan starts.
     */
    public OnRestoreCallback callback;

    /**
     * Launches without the rating dialog.
     */
    public static void start(Activity context, String fileType) {
        startWithRatingDialog(context, fileType, false);
    }

    /**
     * 启动Activity并指定是否需要显示评分对话框
     * 
     * @param context 上下文
     * @param fileType 文件类型
     * @param showRatingDialog 是否显示评分对话框
     */
    public static void startWithRatingDialog(Activity context, String fileType, boolean showRatingDialog) {
        Intent intent = new Intent(context, RestoreActivity.class);
        intent.putExtra("file_type", fileType);
        // Both extras are read back in onCreate, where a missing rating flag defaults to false.
        intent.putExtra("is_show_rating_dialog", showRatingDialog);
        context.startActivity(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(getResources().getColor(R.color.theme_bg_color));
        binding = DataBindingUtil.setContentView(this, R.layout.activity_restore);
        binding.setOnClickListener(this);
        Intent intent = getIntent();
        fileType = intent.getStringExtra("file_type");
        boolean isShowRatingDialog = intent.getBooleanExtra("is_show_rating_dialog", false);
        
        // 检查是否需要显示评分对话框
        if (isShowRatingDialog) {
            DialogUtils.getInstance().showRatingDialog(this);
        }
        
        // Order matters. The scan task shows the popup and its handlers call callback, so
        // initPopup and initCallback must run before scanFiles. setupRecyclerView must create
        // adapter before addBean or setItemClickListener use it.
        initCallback();
        updateTitle();
        initPopup();

        setupRecyclerView();
        scanFiles();
        setItemClickListener();
    }

    private void initPopup() {
        XPopup.Builder builder = new XPopup.Builder(this);
        // Touching outside cannot close the loading popup, so it stays until setLoading(false).
        builder.popupInfo.isDismissOnTouchOutside = Boolean.FALSE;
        popup = builder.asLoading(getString(R.string.dialog_wait_content));
    }

    public final void initCallback() {
        // Every finished scan ends in refreshEmptyState, whether it succeeded or failed.
        callback = () -> refreshEmptyState();
    }

    // 更新标题文本
    public final void updateTitle() {
        // A null or empty type keeps the layout's default title, icon and description.
        if (TextUtils.isEmpty(fileType)) {
            return;
        }
        // 使用switch语句处理不同的fileType情况
        switch (fileType) {
            case "photo":
                // 照片
                binding.tvTitle.setText(getString(R.string.flag_photo));
                binding.ivType.setImageResource(R.drawable.btn_yes_bg_we);
                binding.tvDescription.setText(getString(R.string.fakedeleted_photos));
                break;
            case "video":
                // 视频
                binding.tvTitle.setText(getString(R.string.flag_video));
                binding.ivType.setImageResource(R.drawable.btn_ys_bg_we);
                binding.tvDescription.setText(getString(R.string.fakedeleted_videos));
                break;
            // Any type other than photo or video gets the generic title but reuses the photo icon
            // and description.
            default:
                // 其他
                binding.tvTitle.setText(getString(R.string.AllFiles));
                binding.ivType.setImageResource(R.drawable.btn_yes_bg_we);
                binding.tvDescription.setText(getString(R.string.fakedeleted_photos));
                break;
        }
    }

    // 扫描已恢复的文件并加入列表
    private void scanFiles() {

        // The deferred manager runs this runnable off the main thread. Every view change inside it
        // therefore goes through setLoading or addBean, which post to the UI thread.
        VUiKit.getDeferredManager().when(new DeferredRunnable<File>() {
            @Override
            public void run() {
                // Exceptions from the walk are caught here, so an exception thrown while scanning
                // still ends in done rather than fail.
                try {
                    setLoading(true);
                    // Each regular file under the recovery path is offered to this filter. It adds
                    // a row as a side effect, so rows appear while the walk is still running.
                    MyFileUtils.scanFiles(ControllerModel.recoverPath, new FileFilter() {
                        @Override
                        public boolean accept(File file) {
                            if (file == null || file.isDirectory()) {
                                return false;
                            }

                            // Only photo and video are matched. For any other type every file is
                            // rejected, the list stays empty and the empty layout is shown.
                            switch (fileType) {
                                case "photo":
                                    if (MyFileUtils.isImageFile(file)) {
                                        // 是照片类型
                                        addBean(new ScanBean("photo", FileUtils.getFileExtension(file),
                                                file.getPath(), FileUtils.getLength(file), file.lastModified()));
                                        return true;
                                    }
                                    break;
                                case "video":
                                    if (MyFileUtils.isVideoFile(file)) {
                                        // 是视频类型
                                        addBean(new ScanBean("video", FileUtils.getFileExtension(file),
                                                file.getPath(), FileUtils.getLength(file), file.lastModified()));
                                        return true;
                                    }
                                    break;
                            }
                            // Also reached when a photo walk meets a non-image file or a video
                            // walk meets a non-video file.
                            return false;
                        }
                    }, false);
                } catch (Exception e) {
                }
            }
        }).fail(new FailCallback<Throwable>() {
            @Override
            public void onFail(Throwable throwable) {
                // Same cleanup as done, so the popup never stays up after a failure.
                setLoading(false);
                callback.onFinished();
                throwable.getMessage();
            }
        }).done(new DoneCallback<Void>() {
            @Override
            public void onDone(Void unused) {
                setLoading(false);
                callback.onFinished();
            }
        });

    }

    // 设置列表项的点击事件
    public final void setItemClickListener() {

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                // The listener's adapter parameter shadows the field, hence the explicit
                // RestoreActivity.this.adapter.
                ScanBean bean = RestoreActivity.this.adapter.getData().get(position);
                String path = String.valueOf(bean.getFilePath());
                openWithViewer(new File(path));
            }
        });
    }

    // 初始化recyclerView
    public final void setupRecyclerView() {
        // GridLayoutManager extends LinearLayoutManager, so the five-column grid can be held and
        // oriented through that type.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 5);

        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        // The adapter is built on this list. adapter.getData() is what the click handler and
        // refreshEmptyState read.
        scanBeans = new ArrayList<>();
        adapter = new ScanAdapter(R.layout.scan_adapter_item, scanBeans, this);
        binding.recyclerView.setAdapter(adapter);

    }

    // 更新列表为空时显示对应的空白页
    public final void refreshEmptyState() {
        // Posted, even from the main thread, so it runs after the rows the walk posted.
        VUiKit.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Zero rows shows layoutEmpty; one or more shows the grid.
                if (adapter.getData().isEmpty()) {
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.layoutEmpty.setVisibility(View.VISIBLE);
                } else {
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.layoutEmpty.setVisibility(View.GONE);
                }
            }
        });
    }


    //使用默认查看器打开
    public final void openWithViewer(File file) {
        Intent intentAuto = new Intent();
        // Anything not recognised as video is treated as an image, matching the two types this
        // screen lists.
        String mimeType = MyFileUtils.isVideoFile(file) ? "video/*" : "image/*";
        // FileProvider turns the path into a content URI. It throws IllegalArgumentException if
        // the file lies outside the paths configured for this authority, and the authority must
        // match the provider declared for the app.
        Uri uri = FileProvider.getUriForFile(this, "com.game.recycle.bin.restore.data.fileProvider", file);
        intentAuto.setDataAndType(uri, mimeType);
        intentAuto.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentAuto.setAction(Intent.ACTION_VIEW);
        // These grants let the receiving viewer open the content URI.
        intentAuto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intentAuto.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // When no app can view the type, ActivityNotFoundException is caught and only logged, so
        // the tap does nothing.
        try {
            this.startActivity(intentAuto);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        // Only the back view is handled, and it closes the screen.
        if (view.getId() == R.id.tv_back) {
            finish();
        }
    }

    public final void setLoading(boolean isLoading) {
        // Posted because the scan task calls this from a background thread, while the popup must
        // be shown and dismissed on the UI thread.
        VUiKit.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isLoading) {
                    popup.show();
                } else {
                    popup.dismiss();
                }
            }
        });
    }

    public final void addBean(ScanBean scanBean) {
        // The filter calls this from the background walk, but adapter changes must happen on the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.addData(scanBean);
            }
        });
    }

    /**
     * Single-method hook fired when a scan ends, from either done or fail. initCallback wires it
     * to refreshEmptyState.
     */
    public interface OnRestoreCallback {

        void onFinished();
    }
}
