/*
 * A centered rating prompt with like, dislike and close buttons. Like sends the user to the store
 * rating flow. Dislike closes this popup and shows an exit tip dialog built in onCreate. Both
 * record through ControllerModel that rating was handled. Close either finishes the host activity
 * or only dismisses, depending on whether the prompt came from the home screen.
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ControllerModel;

import app.events.FeedbackHelper;

public class RatingDialog extends CenterPopupView implements View.OnClickListener {
    public static final String TAG = "RatingDialog";
    public final Activity activity;
    public boolean isFromHome;
    public ExitTipDialog exitTipDialog;

    public Handler handler = new Handler(Looper.myLooper());

    /**
     * The context must be an Activity, because the cast fails otherwise.
     */
    public RatingDialog(@NonNull Context context, boolean isFromHome) {
        super(context);
        activity = (Activity) context;
        this.isFromHome = isFromHome;

    }

    @Override
    public void onCreate() {
        findViewById(R.id.normalLike).setOnClickListener(this);
        findViewById(R.id.normalDislike).setOnClickListener(this);
        findViewById(R.id.btnClose).setOnClickListener(this);

        // Built in onCreate so it exists before any dislike click uses it.
        createExitTipDialog();
    }

    public final void createExitTipDialog() {
        exitTipDialog = new ExitTipDialog.Builder(activity)
                .build();
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_rating;
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Dismisses first, then shows the exit tip, and marks rating as done so the answer is
        // saved even for a dislike.
        if (id == R.id.normalDislike) {
            dismiss();

            exitTipDialog.show();
            ControllerModel.setRating(true);

        } else if (id == R.id.normalLike) {
            // The rating flag is set after the rating flow is launched, the same as on the dislike
            // path.
            FeedbackHelper.rateApp("com.game.recycle.bin.restore.data");

            ControllerModel.setRating(true);
        } else if (id == R.id.btnClose) {
            // From home, close finishes the whole activity; elsewhere it only closes this popup.
            if (isFromHome) {
                activity.finish();
            } else {
                dismiss();
            }
        }
    }

}
