/*
 * Dialog whose layout, size and cancel behaviour are configured on a Builder and copied into the
 * dialog when it is constructed. onCreate installs the inflated view and applies both cancel
 * flags. If the layout has a progress bar, onCreate starts a rotate animation on it. It then
 * centres the window and sizes it in pixels. Builder sizes given in dp are converted with
 * DensityUtil, and dimension resources are read with getDimensionPixelOffset.
 */
package com.solrenia.seach.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

import com.solrenia.seach.R;
import com.solrenia.seach.util.DensityUtil;

public class CustomDialog extends Dialog {

    /**
     * Pixel sizes copied into the window's LayoutParams in onCreate; both stay 0 if no size setter
     * was called.
     */
    public int height;
    public int width;
    public final View contentView;
    public boolean cancelOnTouchOutside;
    public boolean cancelable;
    public Context context;

    /**
     * Assigned in onCreate; null before that, or if the layout has no R.id.message view.
     */
    public TextView messageView;

    public View getContentView() {
        return contentView;
    }

    /**
     * Shows the number as decimal text, for example 42 becomes "42"; does nothing before onCreate.
     */
    public void setMessage(int message) {
        if (messageView == null) {
            return;
        }
        messageView.setText(String.valueOf(message));
    }

    public CustomDialog(Builder builder) {
        super(builder.context);
        this.context = builder.context;
        this.height = builder.height;
        this.width = builder.width;
        this.cancelOnTouchOutside = builder.cancelOnTouchOutside;
        this.cancelable = builder.cancelable;
        this.contentView = builder.contentView;
    }

    public CustomDialog(Builder builder, int themeResId) {
        // Used by build whenever the builder's theme is not -1.
        super(builder.context, themeResId);
        this.context = builder.context;
        this.height = builder.height;
        this.width = builder.width;
        this.cancelOnTouchOutside = builder.cancelOnTouchOutside;
        this.cancelable = builder.cancelable;
        this.contentView = builder.contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // contentView comes from Builder.setContentView. Building without it leaves this null.
        setContentView(contentView);
        // Applied after setContentView so that both flags take effect before the dialog is shown.
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        setCancelable(cancelable);
        messageView = findViewById(R.id.message);
        // Optional view: layouts without this id skip the animation.
        ProgressBar progressBar = findViewById(R.id.progress_spin_grep_icon);
        //进度条动画
        if (progressBar != null) {
            progressBar.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate));
        }
        //位置与宽高
        Window w = getWindow();
        // The window's attributes are edited in place and written back so that size and gravity
        // apply together.
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = height;
        lp.width = width;
        w.setAttributes(lp);
    }


    public static final class Builder {
        /**
         * -1 is the value that selects the unthemed constructor in build.
         */
        public int theme = R.style.CustomDialog;
        public Context context;
        public boolean cancelOnTouchOutside;
        public int height;
        public int width;
        public boolean cancelable;
        public View contentView;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTheme(@StyleRes int theme) {
            this.theme = theme;
            return this;
        }

        public Builder setHeightRes(@DimenRes int height) {
            // getDimensionPixelOffset truncates the resource's pixel value to an int.
            this.height = context.getResources().getDimensionPixelOffset(height);
            return this;
        }

        public Builder setHeight(int height) {
            // The argument is in dp; for example, setHeight(200) stores 200dp converted to pixels
            // for this device.
            this.height = DensityUtil.dp2px(context, height);
            return this;
        }

        public Builder setWidthRes(@DimenRes int width) {
            this.width = context.getResources().getDimensionPixelOffset(width);
            return this;
        }

        public Builder setWidth(int width) {
            this.width = DensityUtil.dp2px(context, width);
            return this;
        }

        public Builder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public Builder setContentView(@LayoutRes int layoutId) {
            // A null parent means the root's layout attributes in the XML are not applied.
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnClickListener(@IdRes int id, View.OnClickListener listener) {
            // This must come after setContentView, since it searches contentView. The id must
            // exist there, or the lookup returns null.
            contentView.findViewById(id).setOnClickListener(listener);
            return this;
        }

        public CustomDialog build() {
            // Because theme defaults to R.style.CustomDialog, the unthemed constructor runs only
            // after setTheme(-1).
            if (theme != -1) {
                return new CustomDialog(this, theme);
            } else {
                return new CustomDialog(this);
            }
        }

    }
}
