/*
 * Generic builder that assembles a Dialog subclass from a layout and a set of options. The
 * constructor inflates the layout from getLayoutResId() and calls bindViews(), so subclasses can
 * look up their views before create() runs. Setters only store values. build() calls create() and
 * then applies window gravity, animation, content view and cancelability. show() builds on first
 * use and reuses that dialog afterwards, and dismissDialog() closes it when autoDismiss is set.
 */
package com.hd.whale.common.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.hd.whale.common.ResourceIds;

/***
 * @ClassName BaseDialogBuilder
 * @Description 窗口
 */
public abstract class BaseDialogBuilder<T extends Dialog> {
    public final Context context;
    public final int themeRes;
    public View customView;
    /**
     * Null until build() runs; isCreated(), show() and dismissDialog() all read it.
     */
    public T dialog;
    public boolean autoDismiss = true;
    public boolean cancelable = true;
    public int gravity = Gravity.CENTER;
    /**
     * 0 leaves the theme's animation in place; build() applies only a non-zero style.
     */
    @StyleRes
    public int windowAnimations;

    /**
     * 创建窗口
     *
     * @return 窗口实例
     */
    @NonNull
    public abstract T create();

    /**
     * @return 默认布局资源文件id
     */
    @LayoutRes
    public int getLayoutResId() {
        return 0;
    }

    /**
     * 初始化视图
     */
    public void bindViews() {
    }

    /**
     * @return 是否已生成
     */
    public boolean isCreated() {
        return dialog != null;
    }

    /**
     * Requires build() to have set dialog first; with autoDismiss false the caller must close the
     * dialog itself.
     */
    public void dismissDialog() {
        if (autoDismiss) {
            dialog.dismiss();
        }
    }

    /**
     * 设置窗口是否自动关闭
     *
     * @param autoDismiss true自动关闭窗口，反之不会自动关闭
     * @return Builder
     */
    public BaseDialogBuilder<T> setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    /**
     * 设置是否可取消窗口
     *
     * @param cancelable true可取消窗口，反之不会关闭
     * @return Builder
     */
    public BaseDialogBuilder<T> setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * 设置窗口位置{@link Gravity}
     *
     * @param gravity 窗口位置
     * @return Builder
     */
    public BaseDialogBuilder<T> setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * 设置布局资源文件
     *
     * @param layoutRes 布局资源文件id
     * @return Builder
     */
    public BaseDialogBuilder<T> setLayoutRes(@LayoutRes int layoutRes) {
        // Inflated without a parent, so layout_* attributes on the root have no container to
        // resolve against.
        setCustomView(LayoutInflater.from(context).inflate(layoutRes, null, false));
        return this;
    }

    /**
     * 设置自定义视图
     *
     * @param customView 自定义视图
     * @return Builder
     */
    public BaseDialogBuilder<T> setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    /**
     * 设置窗口动画
     *
     * @param styleRes 动画样式{@link androidx.appcompat.R.style.Animation_AppCompat_Dialog}
     * @return Builder
     */
    public BaseDialogBuilder<T> setWindowAnimations(@StyleRes int styleRes) {
        windowAnimations = styleRes;
        return this;
    }

    /**
     * 构建窗口
     *
     * @return Dialog
     */
    public T build() {
        // create() runs first so that the window exists. Gravity and animation go on that window,
        // and a custom view set before this call becomes the content view. Options changed after
        // build() are not applied to this dialog.
        dialog = create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            if (windowAnimations != 0) {
                window.setWindowAnimations(windowAnimations);
            }
        }
        if (this.customView != null) {
            dialog.setContentView(customView);
        }
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * 展示窗口
     *
     * @return Dialog
     */
    public T show() {
        // Builds only on the first call; later calls show the same instance.
        if (dialog == null) {
            build();
        }
        dialog.show();
        return dialog;
    }

    /**
     * 使用默认主题创建
     *
     * @param context 上下文
     */
    public BaseDialogBuilder(@NonNull Context context) {
        this(context, ResourceIds.style.Default_Dialog_Theme);
    }

    public BaseDialogBuilder(@NonNull Context context, @StyleRes int themeRes) {
        this.context = context;
        this.themeRes = themeRes;
        // getLayoutResId() and bindViews() are called from this constructor, before any subclass
        // field initializers or constructor body run, so overrides may only use fields set here,
        // such as context, themeRes and customView.
        int layoutResId = getLayoutResId();
        if (layoutResId != 0) {
            setLayoutRes(layoutResId);
        }
        bindViews();
    }
}
