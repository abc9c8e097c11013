/*
 * Centered XPopup dialog whose single button opens an email draft to support. On click it marks
 * the "firstRating" tag with Once and builds a mailto SENDTO intent. The address, subject and body
 * all come from string resources. The rating flag in ControllerModel is set only if an activity
 * was started. Any click then dismisses the popup.
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ControllerModel;

import jonathanfinerty.once.Once;

public class ContactDialog extends CenterPopupView implements View.OnClickListener {

    public static final String TAG = "ContactDialog";

    public final Activity activity;

    /**
     * Bound to the looper of the thread that builds the dialog.
     */
    public Handler handler  = new Handler(Looper.myLooper());

    public ContactDialog(@NonNull Context context) {
        super(context);
        // The context must be an Activity; the cast throws ClassCastException otherwise.
        activity = (Activity) context;
    }

    @Override
    public void onCreate() {
        findViewById(R.id.btn).setOnClickListener(this);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_contact;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn) {
            // Marked before the launch attempt, so it is recorded even when no email app is found.
            Once.markDone("firstRating");
            String[] addresses = new String[1];
            addresses[0] = getResources().getString(R.string.support_mail);
            Intent email = new Intent(Intent.ACTION_SENDTO);
            // The mailto: scheme limits the intent to apps that handle email addresses.
            email.setData(Uri.parse("mailto:"));
            email.putExtra(Intent.EXTRA_EMAIL, addresses);
            email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.support_subject));
            email.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.support_content));
            try {
                activity.startActivity(email);
                // Reached only if startActivity did not throw.
                ControllerModel.setRating(true);
            } catch (ActivityNotFoundException e) {
                ToastUtils.showShort(R.string.error_no_email_app);
            }
        }
        // Runs for any click, whether or not the email app opened.
        dismiss();
    }



}
