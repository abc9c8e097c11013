/*
 * Shows a confirm-or-cancel dialog that hands its own dialog instance to a DialogListener.
 * bindViews wires the two text actions to onClick, which tells the listener, if one is set, and
 * then always closes the dialog.
 */
package com.solrenia.seach.dialog.action;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.hd.whale.common.dialog.DialogListener;
import com.hd.whale.common.dialog.base.BaseDialogBuilder;
import com.solrenia.seach.R;

public class FreeSubTipsDialog extends BaseDialogBuilder<AppCompatDialog> implements View.OnClickListener {

    public DialogListener listener;

    public FreeSubTipsDialog(@NonNull Context context, int theme) {
        super(context);
    }

    public FreeSubTipsDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_free_sub_tips;
    }

    @Override
    public void bindViews() {
        TextView confirmAction = customView.findViewById(R.id.tv_confirm_action);
        TextView cancelAction = customView.findViewById(R.id.btn_cancel);
        confirmAction.setOnClickListener(this);
        cancelAction.setOnClickListener(this);
    }

    @NonNull
    @Override
    public AppCompatDialog create() {
        return new AppCompatDialog(context, themeRes);
    }

    /**
     * Plain setter with no return value, so unlike the other dialogs it cannot be chained. Null is
     * allowed and makes both actions only close the dialog.
     */
    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm_action) {
            if (listener != null) {
                // The listener gets the dialog itself, so it can act on the dialog before the
                // dismiss below runs.
                listener.onConfirm(dialog);
            }
        } else if (id == R.id.btn_cancel) {
            if (listener != null) {
                listener.onCancel(dialog);
            }
        }
        // Runs for both ids and for any other view that reaches this handler.
        dialog.dismiss();
    }
}
