/*
 * A centered popup with a contact button and a close button, whose title and description depend on
 * isPro. For pro users, contact opens the in-app feedback helper. Otherwise it builds a mailto
 * intent with the support address, subject and body from string resources, and shows a toast when
 * no mail app can take it. Views are looked up and wired in onCreate, so closeButton stays null
 * until the popup is created.
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.R;

import app.events.FeedbackHelper;

public class MoreDialog extends CenterPopupView implements View.OnClickListener {
    public static final String TAG = "RatingDialog";
    public BasePopupView popupView;
    public final Activity activity;
    public final boolean isPro;

    /**
     * The context builds the popup's views, while the separate activity is what launches the mail
     * intent.
     */
    public MoreDialog(@NonNull Context context, Activity activity, boolean isPro) {
        super(context);
        this.activity = activity;
        this.isPro = isPro;
    }

    @Override
    public void onCreate() {
        initViews();
    }

    public Button closeButton;

    private void initViews() {
        findViewById(R.id.contactUs).setOnClickListener(this);
        findViewById(R.id.btnClose).setOnClickListener(this);

        TextView title = findViewById(R.id.title);
        TextView desc = findViewById(R.id.des);
        closeButton = findViewById(R.id.btnClose);

        // Pro users see the pro feedback texts; everyone else sees the generic "more" title and
        // the feedback description.
        if (isPro) {
            title.setText(getResources().getString(R.string.pro_feedback_title));
            desc.setText(getResources().getString(R.string.pro_feedback_des));
        } else {
            title.setText(getResources().getString(R.string.more));
            desc.setText(getResources().getString(R.string.feedback_des));
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_more;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.contactUs) {
            if (isPro) {
                FeedbackHelper.openFeedback();
            } else {
                // ACTION_SENDTO with a bare mailto: URI limits the handlers to mail apps; the
                // recipient goes into EXTRA_EMAIL as an array, as that extra requires.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(
                        Intent.EXTRA_EMAIL,
                        new String[]{getResources().getString(R.string.str_email)});
                intent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        getResources().getString(R.string.str_system_version));
                intent.putExtra(Intent.EXTRA_TEXT,
                        getResources().getString(R.string.str_feedback_content));
                // startActivity throws ActivityNotFoundException when no app handles mailto; the
                // catch turns that into a short toast instead of a crash.
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showShort(R.string.str_no_email);
                }
            }
        }

        // Checked separately from contactUs, but an id matches at most one branch, so each click
        // does a single action.
        if (id == R.id.btnClose) {
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
