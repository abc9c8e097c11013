/*
 * Shows a message dialog whose close and OK actions both only close it. setMessageRes can replace
 * the layout's message text with a string resource.
 */
package com.solrenia.seach.dialog.action;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;

import com.hd.whale.common.dialog.base.BaseDialogBuilder;
import com.solrenia.seach.R;

public class DevelopingTipsDialog extends BaseDialogBuilder<AppCompatDialog> implements View.OnClickListener {

    public TextView messageView;

    public DevelopingTipsDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_tips_developing;
    }

    @Override
    public void bindViews() {
        customView.findViewById(R.id.rl_close_action).setOnClickListener(this);
        customView.findViewById(R.id.cl_ok_action).setOnClickListener(this);
        // This is the only place messageView is assigned. setMessageRes with a nonzero id
        // therefore depends on bindViews having already run.
        messageView = customView.findViewById(R.id.tv_message);
    }

    @NonNull
    @Override
    public AppCompatDialog create() {
        return new AppCompatDialog(context, themeRes);
    }

    public DevelopingTipsDialog setMessageRes(@StringRes int messageRes) {
        // Zero is treated as "no resource", so the message text from the layout stays as it is.
        if (messageRes == 0) {
            return this;
        }
        messageView.setText(context.getString(messageRes));
        return this;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
