/*
 * Shows a confirm-or-cancel dialog built from its own layout. bindViews hooks both buttons to
 * onClick. onClick passes the choice to an optional DialogActionListener and then closes the
 * dialog. The listener is stored by setActionListener, which can be chained after the constructor.
 */
package com.solrenia.seach.dialog.action;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.hd.whale.common.dialog.base.BaseDialogBuilder;
import com.solrenia.seach.R;
import com.solrenia.seach.dialog.listener.DialogActionListener;

public class DeleteDupFilesTipsDialog extends BaseDialogBuilder<AppCompatDialog> implements View.OnClickListener {

    public DialogActionListener listener;

    public DeleteDupFilesTipsDialog(@NonNull Context context) {
        super(context, R.style.CompleteDialog);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_tips_delete_dup_files;
    }

    @Override
    public void bindViews() {
        customView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        customView.findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @NonNull
    @Override
    public AppCompatDialog create() {
        return new AppCompatDialog(context, themeRes);
    }

    /**
     * Returns this so the setter can be chained on the builder. A null listener is allowed, and
     * the buttons then only close the dialog.
     */
    public DeleteDupFilesTipsDialog setActionListener(DialogActionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm: {
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            }
            case R.id.btn_cancel: {
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            }
            default: {
                break;
            }
        }
        // Runs after the switch for every clicked view, including ids not matched above. The
        // dialog therefore closes whether or not a listener is set.
        dialog.dismiss();
    }
}
