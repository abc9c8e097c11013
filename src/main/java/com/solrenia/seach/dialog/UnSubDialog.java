/*
 * Unsubscribe confirmation dialog that is made through its nested Builder, which supplies the
 * dialog_unsub layout, wires its two buttons and creates the dialog. The view-plans button opens
 * the weekly purchase screen with "openPur", the confirm button unsubscribes through
 * ControllerModel with an empty string, and either click then dismisses.
 */
package com.solrenia.seach.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.purchase.WeeklyPurchaseActivity;

import com.hd.whale.common.dialog.base.BaseAppDialog;
import com.hd.whale.common.dialog.base.BaseDialogBuilder;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ControllerModel;

public class UnSubDialog extends BaseAppDialog {

    public UnSubDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId, 0);
    }

    /**
     * Both constructors pass 0 to the superclass, whatever flags value is given here.
     */
    public UnSubDialog(Context context, int themeResId, int flags) {
        super(context, themeResId, 0);
    }

    public static class Builder extends BaseDialogBuilder<UnSubDialog> implements View.OnClickListener {

        public Builder(@NonNull Context context) {
            super(context);
        }

        public Builder(Context context, int themeResId) {
            super(context);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.dialog_unsub;
        }

        @Override
        public void bindViews() {

            customView.findViewById(R.id.confirm_button).setOnClickListener(this);
            customView.findViewById(R.id.view_plans_btn).setOnClickListener(this);

        }


        @NonNull
        @Override
        public UnSubDialog create() {
            // The dialog is made with the builder's inherited context and themeRes, with flags
            // always 0.
            return new UnSubDialog(context, themeRes, 0);
        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.view_plans_btn) {
                WeeklyPurchaseActivity.start(context,"openPur");
            }else if(viewId == R.id.confirm_button){
                ControllerModel.unsubscribe(context, "");
            }
            // Dismissal follows either button, after its action has run.
            dismissDialog();
        }
    }
}
