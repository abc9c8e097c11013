/*
 * Shows one protected file taken from the fragment arguments: photos load into an image view with
 * Glide, videos play in a VideoView with a MediaController, and any other type shows a fixed
 * placeholder icon. Three buttons act on the same entry through the activity-scoped
 * RestoreMediaVM: recover it (after an interstitial ad when one is loaded), delete it after a
 * confirm prompt, or share its protected path. readArguments has to run before initData so
 * protectFile is set. The view model is fetched in onCreate from the host activity, so other
 * screens on that activity share the same instance. The lifecycle hooks pause, resume and stop the
 * video.
 */
package com.solrenia.seach.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.hd.whale.common.dialog.DialogListener;
import com.hd.whale.common.utils.DateUtils;
import com.hd.whale.common.utils.SizeUtils;
import com.solrenia.seach.R;
import com.solrenia.seach.databinding.DialogMediaPreviewBinding;
import com.solrenia.seach.util.CommonDialogUtils;
import com.solrenia.seach.util.ShareUtils;
import com.solrenia.seach.vm.RestoreMediaVM;
import com.tellalor.ad.AdmobManager;
import com.tellalor.ad.InterstitialInfo;
import com.tellalor.restore.room.entity.ProtectFileEntity;

public class MediaPreviewDialog extends BaseBindingDialogFragment<DialogMediaPreviewBinding> implements View.OnClickListener {

    public static final String MEDIA_FILE_KEY = "media_file";

    public ProtectFileEntity protectFile;
    public RestoreMediaVM viewModel;
    public ExoPlayer player;

    /**
     * Puts the entity into the arguments bundle as a Serializable so it survives fragment
     * recreation; readArguments reads it back under the same key.
     */
    public static MediaPreviewDialog newInstance(ProtectFileEntity protectFile) {
        Bundle args = new Bundle();
        args.putSerializable(MEDIA_FILE_KEY, protectFile);
        MediaPreviewDialog fragment = new MediaPreviewDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_media_preview;
    }

    @Override
    public void readArguments(@NonNull Bundle arguments) {
        protectFile = (ProtectFileEntity) arguments.getSerializable(MEDIA_FILE_KEY);
    }

    @Override
    public void initData() {
        long fileSize = protectFile.getFileSize();
        int fileType = protectFile.getFileType();
        long deleteTime = protectFile.getDeleteTime();
        String originalPath = protectFile.getOriginalPath();
        String protectPath = protectFile.getProtectPath();

        // fileType 1 loads the protected copy as an image and 2 plays it as video; any other
        // value, e.g. 3, falls through to the placeholder icon.
        if (fileType == 1) {
            //照片
            Glide.with(this).load(protectPath).into(binding.infoPanel);
            binding.infoPanel.setVisibility(View.VISIBLE);
        } else if (fileType == 2) {
            //视频
            playVideo(protectPath);
            binding.videoView.setVisibility(View.VISIBLE);
        } else {
            //其他类型文件
            binding.infoPanel.setVisibility(View.VISIBLE);
            binding.infoPanel.setImageResource(R.drawable.ghost_file);
        }

        // Photos and videos show their original location, while every other type shows the restore
        // path instead.
        if (fileType == 1 ||
                fileType == 2) {
            binding.sizeText.setText(getString(R.string.str_full_path, originalPath));
        } else {
            binding.sizeText.setText(getString(R.string.str_full_path, protectFile.getRestorePath()));
        }

        // The view named nameText gets the formatted size, and titleText gets the deletion time
        // formatted as year-month-day hours:minutes:seconds.
        binding.nameText.setText(getString(R.string.str_file_size, SizeUtils.formatFileSize(fileSize)));
        binding.titleText.setText(getString(R.string.str_recover_time, DateUtils.formatDate(deleteTime, "yyyy-MM-dd HH:mm:ss")));
    }

    @Override
    public void initView(View view) {
        binding.secondControl.setOnClickListener(this);
        binding.firstControl.setOnClickListener(this);
        binding.thirdControl.setOnClickListener(this);
    }

    /**
     * Attaches playback controls bound to the host activity, points the view at the protected file
     * and starts playing at once; focus is requested so the controls can take input.
     */
    public final void playVideo(String filePath) {
        binding.videoView.setMediaController(new MediaController(hostActivity));
        binding.videoView.setVideoPath(filePath);
        binding.videoView.requestFocus();
        binding.videoView.start();
    }

    /**
     * Recovery runs only after the interstitial closes, so the ad path ends the same way as the
     * no-ad path.
     */
    public final void onAdClosed(InterstitialAd interstitialAd) {
        restoreAndDismiss();
    }

    /**
     * Hands the entry to the view model for recovery, then closes the dialog.
     */
    public final void restoreAndDismiss() {
        viewModel.recoverFile(protectFile);
        dismiss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.firstControl) {
            //恢复文件
            AdmobManager admobManager = AdmobManager.getInstance(hostActivity);
            // Looks up the interstitial registered under this placement name; null means no ad is
            // available, and recovery goes ahead at once.
            InterstitialInfo interstitialInfo = admobManager.getInterstitialInfo("insert_other");
            if (interstitialInfo != null) {
                admobManager.showInterstitialWithListener(hostActivity, interstitialInfo, this::onAdClosed);
            } else {
                restoreAndDismiss();
            }
        } else if (id == R.id.thirdControl) {
            //删除文件
            CommonDialogUtils.showMessageRes(hostActivity,
                    R.string.str_delete_file_summary,
                    new DialogListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            // On confirm, deletion is handed to the view model, then both the
                            // prompt and this preview close; cancel leaves both open.
                            viewModel.deleteProtectFile(protectFile);
                            dialog.dismiss();
                            dismiss();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    });
        } else if (id == R.id.secondControl) {
            // Shares the protected copy, not the original path, using the entity's MIME type.
            ShareUtils.shareFilePathWithType(hostActivity, protectFile.getProtectPath(), protectFile.getMimeType());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the host activity rather than this fragment, so the cast requires the host to
        // be a ViewModelStoreOwner and the instance is shared with it.
        viewModel = new ViewModelProvider((ViewModelStoreOwner) hostActivity).get(RestoreMediaVM.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases video playback; this runs for every file type, because the VideoView exists
        // either way.
        binding.videoView.stopPlayback();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts playback on resume unless the view is already playing.
        if (!binding.videoView.isPlaying()) {
            binding.videoView.start();
        }
    }
}
