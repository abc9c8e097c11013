/*
 * Shows an AppMessageDialog with cancel and confirm buttons that report to the caller's
 * DialogListener. The resource-id and untitled variants both end in showTitledMessage, and the
 * untitled one passes an empty title.
 */
package com.solrenia.seach.util;

import android.content.Context;

import androidx.annotation.StringRes;

import com.hd.whale.common.dialog.DialogListener;
import com.solrenia.seach.R;
import com.solrenia.seach.dialog.AppMessageDialog;

public class CommonDialogUtils {

    public static void showMessageRes(Context context, @StringRes final int resId, DialogListener listener) {
        showMessage(context, context.getString(resId), listener);
    }

    public static void showMessage(Context context, CharSequence content, DialogListener listener) {
        showTitledMessage(context, "", content, listener);
    }

    /**
     * The button labels are fixed to the common cancel and confirm strings, so only the title,
     * content and listener vary between calls.
     */
    public static void showTitledMessage(Context context, CharSequence title, CharSequence content, DialogListener listener) {
        new AppMessageDialog.Builder(context).setTitle(title).setContent(content)
                .setNegativeButtonRes(R.string.common_cancel)
                .setPositiveButtonRes(R.string.common_confirm)
                .setListener(listener).show();
    }

}
