/*
 * Both helpers use the application context from AppApplication, so they need no activity. They
 * mark their intents as new tasks, which starting from a non-activity context requires. A missing
 * handler is caught: mail shows a toast, while rating tries a second target and then gives up
 * silently.
 */
package app.events;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.ToastUtils;
import com.solrenia.seach.R;

/**
 * Feedback by mail and rating on the store, from anywhere in the app.
 */
public class FeedbackHelper {

    /** A mail to support, in the user's mail app. */
    public static void openFeedback() {
        Context context = AppApplication.getInstance();
        // The mailto: scheme with SENDTO limits the choice to mail apps; the recipient, subject
        // and body come from string resources.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.support_mail)})
                .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.support_subject))
                .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.support_content))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort(R.string.error_no_email_app);
        }
    }

    /** The store page of packageName, in the store app or else in the browser. */
    public static void rateApp(String packageName) {
        Context context = AppApplication.getInstance();
        try {
            // The market scheme opens the store app; if there is none, ActivityNotFoundException
            // leads to the web store page instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException ignored) {
                // no store and no browser: nothing to open
            }
        }
    }
}
