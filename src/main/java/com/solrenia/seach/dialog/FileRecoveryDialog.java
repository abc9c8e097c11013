/*
 * Builder for a single-button message dialog on top of BaseDialogBuilder. bindViews sets the
 * dialog_file_recovery layout, wires the confirm button and finds the message view. setMessage
 * writes into that view, and create returns a dialog using the builder's theme.
 */
package com.solrenia.seach.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;

import com.hd.whale.common.dialog.base.BaseDialogBuilder;
import com.solrenia.seach.R;

/**
 * 文件恢复弹窗
 */
public class FileRecoveryDialog extends AppCompatDialog {

    public FileRecoveryDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder extends BaseDialogBuilder<FileRecoveryDialog> implements View.OnClickListener {

        /**
         * Assigned in bindViews; setMessage relies on it being set.
         */
        public TextView messageView;

        public Builder(@NonNull Context context) {
            super(context);
        }

        public Builder setMessage(@StringRes int message) {
            // Resolves the resource to a String and delegates to the CharSequence overload.
            return setMessage(context.getString(message));
        }

        public Builder setMessage(CharSequence message) {
            messageView.setText(message);
            return this;
        }

        @Override
        public void bindViews() {
            setLayoutRes(R.layout.dialog_file_recovery);
            customView.findViewById(R.id.btn_confirm).setOnClickListener(this);
            messageView = customView.findViewById(R.id.tv_message);
        }

        @NonNull
        @Override
        public FileRecoveryDialog create() {
            // themeRes comes from the base builder.
            return new FileRecoveryDialog(context, themeRes);
        }

        @Override
        public void onClick(View v) {
            // Only the confirm button is wired, and it dismisses the dialog directly without any
            // auto-dismiss check.
            if (v.getId() == R.id.btn_confirm) {
                dialog.dismiss();
            }
        }
    }
}
