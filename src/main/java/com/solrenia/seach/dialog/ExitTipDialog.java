/*
 * Builder for an exit prompt that uses the dialog_exit_tip layout on top of BaseDialogBuilder. The
 * positive button opens feedback through FeedbackHelper. The negative button finishes the hosting
 * activity when setFinishActivity(true) was called. Both buttons then pass through dismissDialog.
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.hd.whale.common.dialog.base.BaseAppDialog;
import com.hd.whale.common.dialog.base.BaseDialogBuilder;
import com.solrenia.seach.R;

import app.events.FeedbackHelper;

/**
 * 退出弹窗
 */
public class ExitTipDialog extends BaseAppDialog {

    public ExitTipDialog(Context context) {
        super(context);
    }

    public static class Builder extends BaseDialogBuilder<ExitTipDialog> implements View.OnClickListener {

        /**
         * false by default, so the negative button does not close the activity unless this is
         * enabled.
         */
        public boolean finishActivity;

        public Builder(@NonNull Context context) {
            super(context);
        }

        public Builder setFinishActivity(boolean finishActivity) {
            this.finishActivity = finishActivity;
            return this;
        }

        @LayoutRes
        @Override
        public int getLayoutResId() {
            return R.layout.dialog_exit_tip;
        }

        @Override
        public void bindViews() {
            // Both buttons share this builder's onClick and are told apart by id.
            customView.findViewById(R.id.btn_negative).setOnClickListener(this);
            customView.findViewById(R.id.btn_positive).setOnClickListener(this);
        }

        @NonNull
        @Override
        public ExitTipDialog create() {
            // Builds the dialog without a theme argument.
            return new ExitTipDialog(context);
        }

        @Override
        public void onClick(View v) {
            // On the negative branch with finishActivity set, context is cast to Activity and must
            // be one.
            int id = v.getId();
            if (id == R.id.btn_positive) {
                FeedbackHelper.openFeedback();
            } else if(id==R.id.btn_negative){
                //判断是否关闭窗口
                if (finishActivity){
                    ((Activity)context).finish();
                }
            }
            // Runs after either button, so finish or feedback is triggered before the dismissal.
            dismissDialog();
        }
    }
}
