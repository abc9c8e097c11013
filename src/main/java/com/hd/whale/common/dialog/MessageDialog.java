package com.hd.whale.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import com.hd.whale.common.ResourceIds;
import com.hd.whale.common.dialog.base.BaseAppDialog;
import com.hd.whale.common.dialog.base.BaseDialogBuilder;

/**
 * @ClassName MessageDialog
 * @Description 信息窗口
 */
public class MessageDialog extends BaseAppDialog {
    public MessageDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId, 0);
    }

    /**
     * The extra argument is not passed on; the base always receives 0 here.
     */
    public MessageDialog(Context context, int themeResId, int extra) {
        super(context, themeResId, 0);
    }

    /**
     * Builds a dialog from default_dialog_layout. The base constructor inflates and binds the
     * views, so every setter below can be called right after construction and before build().
     */
    public static class Builder extends BaseDialogBuilder<MessageDialog> implements View.OnClickListener {
        @DrawableRes
        public int buttonBackgroundRes;
        /**
         * These view fields must stay without initializers. bindViews() assigns them during the
         * base constructor, and a field initializer would run afterwards and overwrite them.
         */
        public ImageView imageView;
        public TextView titleView;
        public LinearLayout contentContainer;
        public TextView contentText;
        public TextView confirmButton;
        public TextView cancelButton;
        public DialogListener listener;

        public Builder(@NonNull Context context) {
            super(context);
        }

        @Override
        public int getLayoutResId() {
            return ResourceIds.layout.default_dialog_layout;
        }

        @Override
        public void bindViews() {
            imageView = customView.findViewById(ResourceIds.id.dialog_img);
            titleView = customView.findViewById(ResourceIds.id.dialog_title);
            contentContainer = customView.findViewById(ResourceIds.id.dialog_container);
            contentText = customView.findViewById(ResourceIds.id.dialog_content);
            confirmButton = customView.findViewById(ResourceIds.id.btn_confirm);
            cancelButton = customView.findViewById(ResourceIds.id.btn_cancel);
        }

        @NonNull
        @Override
        public MessageDialog create() {
            // The dialog is only returned here; build() stores it in the dialog field that
            // onClick() and dismissDialog() read.
            MessageDialog dialog = new MessageDialog(context, themeRes, 0);
            // 0 means no background was set, so the layout's own button backgrounds stay.
            if (buttonBackgroundRes > 0) {
                confirmButton.setBackgroundResource(buttonBackgroundRes);
                cancelButton.setBackgroundResource(buttonBackgroundRes);
            }
            confirmButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            return dialog;
        }

        public Builder setButtonBackground(@DrawableRes int buttonBackgroundRes) {
            this.buttonBackgroundRes = buttonBackgroundRes;
            return this;
        }




        @Override
        public void onClick(View v) {
            // The listener is told first and the dialog is dismissed after, and only when
            // autoDismiss is true. With no listener, a click still dismisses.
            final int id = v.getId();
            if (id == ResourceIds.id.btn_confirm) {
                if (listener != null) {
                    listener.onConfirm(dialog);
                }
            } else if (id == ResourceIds.id.btn_cancel) {
                if (listener != null) {
                    listener.onCancel(dialog);
                }
            }
            dismissDialog();
        }

        /**
         * 设置图标
         *
         * @param resId 图标id
         * @return Builder
         */
        public Builder setIcon(@DrawableRes int resId) {
            imageView.setImageResource(resId);
            return this;
        }

        /**
         * Set the Alert Dialog's title from resource
         *
         * @param titleId The resource id of the text to display in the title
         * @return an {@link Builder} with the title set
         */
        public Builder setTitle(@StringRes int titleId) {
            return setTitle(context.getString(titleId));
        }


        /**
         * Set the Alert Dialog's title
         *
         * @param titleText The title
         * @return an {@link Builder} with the title set
         */
        public Builder setTitle(CharSequence titleText) {
            titleView.setText(titleText);
            // Visibility is set only by this setter, so a title that is never set keeps the
            // visibility the layout gives it.
            titleView.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * Set a message to be displayed in the Alert Dialog
         *
         * @param contentId The message to be displayed
         * @return an {@link Builder}
         */
        public Builder setContentText(@StringRes int contentId) {
            // getText keeps styled spans from the string resource, unlike the getString used for
            // the title and buttons.
            return setContentText(context.getText(contentId));
        }

        /**
         * Set a message to be displayed in the Alert Dialog
         *
         * @param text message
         * @return an {@link Builder}
         */
        public Builder setContentText(CharSequence text) {
            contentText.setText(text);
            contentText.setVisibility(View.VISIBLE);
            // The container is shown as well, since the text and custom views share it.
            contentContainer.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * @param gravity 内容对齐方式
         * @return Builder
         */
        public Builder setContentGravity(int gravity) {
            contentText.setGravity(gravity);
            return this;
        }

        public Builder setContentTextColor(@ColorInt int color) {
            contentText.setTextColor(color);
            return this;
        }

        /**
         * 设置取消文本
         *
         * @param textId 字符串id
         * @return Builder
         */
        public Builder setNegativeText(@StringRes int textId) {
            return setNegativeText(context.getString(textId));
        }

        /**
         * 设置取消文本
         *
         * @param text 字符串
         * @return Builder
         */
        public Builder setNegativeText(CharSequence text) {
            cancelButton.setText(text);
            cancelButton.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * 设置取消文字颜色
         *
         * @param color 颜色值
         * @return Builder
         */
        public Builder setNegativeTextColor(@ColorInt int color) {
            cancelButton.setTextColor(color);
            return this;
        }

        /**
         * 设置确定文本
         *
         * @param textId 字符串id
         * @return Builder
         */
        public Builder setPositiveText(@StringRes int textId) {
            return setPositiveText(context.getString(textId));
        }

        /**
         * 设置确认文本
         *
         * @param text 文本
         * @return Builder
         */
        public Builder setPositiveText(CharSequence text) {
            confirmButton.setText(text);
            confirmButton.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * 设置确认字符串文字颜色
         *
         * @param color 颜色值
         * @return Builder
         */
        public Builder setPositiveTextColor(@ColorInt int color) {
            confirmButton.setTextColor(color);
            return this;
        }

        /**
         * 添加自定义布局
         *
         * @param layoutResId 布局资源文件id
         * @return Builder
         */
        public Builder setCustomLayout(int layoutResId) {
            // The container is passed only so the root's layout params are resolved; addCustomView
            // attaches the view.
            return addCustomView(LayoutInflater.from(context).inflate(layoutResId, contentContainer, false));
        }

        /**
         * 添加自定义view
         *
         * @param customView 自定view
         * @return Builder
         */
        public Builder addCustomView(View customView) {
            // Each call appends, so earlier custom views and the content text stay in the
            // container.
            contentContainer.addView(customView);
            contentContainer.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setListener(DialogListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
