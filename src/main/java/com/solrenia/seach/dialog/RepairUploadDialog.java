package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.DialogUtils;
import com.orhanobut.hawk.Hawk;

import app.events.ActivityLauncher;

/**
 * Progress here is driven only by a timer. When it reaches 100 the popup closes itself through
 * dismiss(). The context must be an Activity because the constructor casts it.
 */
public class RepairUploadDialog extends CenterPopupView {
    public RepairUploadDialog(@NonNull Context context) {
        super(context);
        activity = (Activity) context;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_repair_upload;
    }

    public final Handler handler = new Handler();
    public Runnable progressTask = null;
    /**
     * Starts at 3 and grows by 13 per tick: 3, 16, 29 … 94, then 107 is clamped. So 100% shows on
     * the ninth tick, 16 s after start.
     */
    public int progress = 3;
    public TextView percentView;

    private void updateProgress() {
        // Clamping holds progress at exactly 100, which the == check in the task needs in order to
        // stop reposting.
        if (progress >= 100) {
            progress = 100;
        }
        percentView.setText(progress + "%");

        if (progress >= 100) {
            dismiss();
        } else {
            progress += 13;
        }
    }

    @Override
    public void onCreate() {
        // The first tick is posted, not run inline, so percentView is bound on the next line
        // before updateProgress reads it.
        startProgress();
        percentView = findViewById(R.id.percent_text);
    }

    public final void startProgress() {
        progressTask = () -> {
            // update UI
            updateProgress();
            if (progress == 100) return;
            handler.postDelayed(progressTask, 2000);
        };
        handler.post(progressTask);
    }

    public Activity activity;

    @Override
    public void dismiss() {
        DialogUtils.getInstance().showTipDialog(activity, activity.getString(R.string.dialog_repair_upload_title), activity.getString(R.string.dialog_repair_upload_message), activity.getString(R.string.dialog_repair_upload_button), new TipDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                ActivityLauncher.open(activity);
            }
        });
        markUploaded();

        // Drops any pending tick, so the view is not updated again if dismiss() runs before 100.
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    /**
     * Runs on every dismiss() call, not only when the count finishes.
     */
    public final void markUploaded() {
        Hawk.put("isUpload", true);
        ControllerModel.saveMediaSize();

        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("showGuide"));
    }
}
