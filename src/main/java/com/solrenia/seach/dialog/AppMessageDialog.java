/*
 * Builds a message dialog on top of BaseDialogBuilder, with an optional title and content and two
 * optional buttons. bindViews sets the dialog_message layout and looks up its four text views. The
 * setters write straight into those views, so they depend on bindViews having run first. create
 * builds the themed dialog, applies the optional button background and routes both buttons to the
 * builder's onClick. onClick calls the listener and then dismisses the dialog, unless auto-dismiss
 * was turned off.
 */
package com.solrenia.seach.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

import com.hd.whale.common.dialog.DialogListener;
import com.hd.whale.common.dialog.base.BaseDialogBuilder;
import com.solrenia.seach.R;

/**
 * 消息弹窗
 */
public class AppMessageDialog extends AppCompatDialog {

    /**
     * themeResId is passed on to AppCompatDialog as the dialog's style.
     */
    public AppMessageDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static class Builder extends BaseDialogBuilder<AppMessageDialog> implements View.OnClickListener {

        public TextView contentView;
        public TextView titleView;
        public TextView negativeButton;
        public TextView positiveButton;
        /**
         * true by default, so a button click closes the dialog unless setAutoDismiss(false) is
         * called.
         */
        public boolean dismissOnClick = true;
        public DialogListener listener;
        /**
         * 0 means no background is set; create applies only positive values.
         */
        public @DrawableRes int buttonBackground;

        public Builder(@NonNull Context context) {
            this(context, R.style.MessageDialog);
        }

        public Builder(@NonNull Context context, @StyleRes int themeResId) {
            super(context, themeResId);
        }

        public Builder setButtonBackground(@DrawableRes int background){
            this.buttonBackground = background;
            return this;
        }

        public Builder setListener(DialogListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setContentGravity(int gravity) {
            // contentView is assigned in bindViews; before that this call has no view to act on.
            contentView.setGravity(gravity);
            return this;
        }

        public Builder setContentColor(@ColorInt int color) {
            contentView.setTextColor(color);
            return this;
        }

        public Builder setContent(CharSequence text) {
            contentView.setText(text);
            // Visibility is only switched on, never off: setting empty text after non-empty text
            // leaves an empty but visible view.
            if (!TextUtils.isEmpty(text)) {
                contentView.setVisibility(View.VISIBLE);
            }
            return this;
        }

        public Builder setContentRes(@StringRes int resId) {
            // getText keeps styled spans from the resource, whereas setTitleRes uses getString,
            // which returns plain text.
            return setContent(context.getText(resId));
        }

        public Builder setTitle(CharSequence text) {
            titleView.setText(text);
            if (!TextUtils.isEmpty(text)) {
                titleView.setVisibility(View.VISIBLE);
            }
            return this;
        }

        public Builder setTitleRes(@StringRes int resId) {
            return setTitle(context.getString(resId));
        }

        /**
         * 自动关闭
         */
        @Override
        public Builder setAutoDismiss(boolean autoDismiss) {
            // Stored in dismissOnClick and read by dismissDialog after each button click.
            this.dismissOnClick = autoDismiss;
            return this;
        }

        @Override
        public void dismissDialog() {
            // Uses the dialog held by the base builder; when the flag is false the click only
            // notifies the listener.
            if (dismissOnClick) {
                dialog.dismiss();
            }
        }

        @Override
        public void bindViews() {
            // The layout must be set before the lookups, which search customView.
            setLayoutRes(R.layout.dialog_message);
            titleView = customView.findViewById(R.id.tv_title);
            contentView = customView.findViewById(R.id.tv_content);
            positiveButton = customView.findViewById(R.id.btn_positive);
            negativeButton = customView.findViewById(R.id.btn_negative);
        }

        @NonNull
        @Override
        public AppMessageDialog create() {
            AppMessageDialog dialog = new AppMessageDialog(context, themeRes);
            // With the default of 0 both buttons keep their layout background.
            if(buttonBackground >0) {
                positiveButton.setBackgroundResource(buttonBackground);
                negativeButton.setBackgroundResource(buttonBackground);
            }
            // Both buttons share this builder as their listener and are told apart by view id in
            // onClick.
            positiveButton.setOnClickListener(this);
            negativeButton.setOnClickListener(this);
            return dialog;
        }

        public Builder setNegativeButtonRes(@StringRes int negativeTextRes) {
            return setNegativeButtonText(context.getString(negativeTextRes));
        }

        public Builder setNegativeButtonText(CharSequence text) {
            negativeButton.setText(text);
            // The button is shown whenever text is set, even empty text.
            negativeButton.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setNegativeButtonColor(@ColorInt int color) {
            negativeButton.setTextColor(color);
            return this;
        }

        public Builder setPositiveButtonRes(@StringRes int positiveTextRes) {
            return setPositiveButtonText(context.getString(positiveTextRes));
        }

        public Builder setPositiveButtonText(CharSequence text) {
            positiveButton.setText(text);
            // As with the negative button, setting any text makes this button visible.
            positiveButton.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setPositiveButtonColor(@ColorInt int color) {
            positiveButton.setTextColor(color);
            return this;
        }

        @Override
        public void onClick(View v) {
            // The listener receives the base builder's dialog, not a new instance.
            int vId = v.getId();
            if (vId == R.id.btn_positive) {
                if (listener != null) {
                    listener.onConfirm(dialog);
                }
            } else if (vId == R.id.btn_negative) {
                if (listener != null) {
                    listener.onCancel(dialog);
                }
            }
            // Runs after either button, so listener callbacks always come before any dismissal.
            dismissDialog();
        }
    }
}
