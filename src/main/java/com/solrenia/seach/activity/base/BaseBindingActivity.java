package com.solrenia.seach.activity.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hd.whale.common.utils.bar.BarUtils;

/**
 * Data-binding base activity. binding is null until onCreate has run setContentView.
 */
public abstract class BaseBindingActivity<B extends ViewDataBinding> extends BaseActivity {

    public B binding;

    /**
     * 是否启用滑动返回，默认 false。
     */
    public boolean isSwipeBackEnabled() {
        return false;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be assigned before setupStatusBar, initViews and initData, so subclass
        // hooks can use it.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        setupStatusBar();
        initViews();
        initData();
    }

    /**
     * 配置状态栏。
     * 子类通过 {@link #isStatusBarLight()} 与 {@link #isStatusBarFitted()} 自定义。
     */
    public final void setupStatusBar() {
        BarUtils.initStatusBar(this, false);
        BarUtils.setStatusBarStyle(this, isStatusBarFitted(), isStatusBarLight());
    }

    /**
     * 返回按钮点击入口，执行 {@link #onBackPressedSupport()}。
     */
    public final void onBackClick(View v) {
        onBackPressedSupport();
    }

    // ------- 子类 API -------

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 初始化 View 与事件监听，由 onCreate 在 setContentView 之后调用。
     */
    public void initViews() {}

    /**
     * 初始化数据，由 initViews 之后调用。
     */
    public void initData() {}

    // ------- 子类可覆盖的状态栏/行为钩子 -------

    /**
     * 状态栏图标是否用浅色，默认 false。
     */
    public boolean isStatusBarLight() {
        return false;
    }

    /**
     * 是否给状态栏留位置，默认 true。
     */
    public boolean isStatusBarFitted() {
        return true;
    }


    // ------- Toolbar 返回 -------

    /**
     * 为 Toolbar 的导航按钮注册返回逻辑，点击后执行 {@link #onBackPressedSupport()}。
     *
     * @param toolbar 已就绪的 Toolbar
     */
    public void setupToolbarBack(Toolbar toolbar) {
        // toolbar must be non-null. Clicks go through onBackPressedSupport(), so the back-ad logic
        // in BaseActivity applies.
        toolbar.setNavigationOnClickListener(v -> onBackPressedSupport());
    }
}
