/*
 * DialogFragment base that fixes a lifecycle order for subclasses. onAttach stores the Activity,
 * reads the arguments and sets the default dialog theme. onCreateView inflates getLayoutId() once,
 * then calls initViews and afterViewCreated. The first visible onResume calls lazyLoad. Dismissal
 * goes through dismissAllowingStateLoss, and dismissIfAllowed gates it on allowDismiss.
 */
package com.hd.whale.common.dialog.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.hd.whale.common.ResourceIds;

/***
 * @ClassName BaseDialogFragment
 * @Description DialogFragment
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Kept across view re-creation, so initViews and afterViewCreated run only on the first
     * onCreateView.
     */
    public View rootView;
    public Activity activity;
    /**
     * Cleared on the first resume that triggers lazyLoad, so later resumes skip it.
     */
    public boolean firstResume = true;
    public boolean allowDismiss = true;

    public boolean isLazyLoadEnabled() {
        return true;
    }

    /**
     * 延迟加载,这样写达到第一次显示时加载
     */
    public void lazyLoad() {
    }

    public void dismissIfAllowed(){
        if (allowDismiss){
            dismissAllowingStateLoss();
        }
    }

    /**
     * Fragment View
     *
     * @return 布局id
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 读取Bundle
     *
     * @param bundle Bundle
     */
    public void readArguments(@NonNull Bundle bundle) {

    }

    /**
     * 初始化 View
     *
     * @param view 父View
     */
    public void initViews(View view) {

    }

    /**
     * View 创建后
     */
    public void afterViewCreated() {

    }

    public BaseDialogFragment setAllowDismiss(boolean allowDismiss) {
        this.allowDismiss = allowDismiss;
        return this;
    }

    public void showDialog(@NonNull FragmentManager manager) {
        // Added under the tag "dialog" and committed allowing state loss, so it can be called
        // after the host state is saved without throwing.
        manager.beginTransaction().add(this, "dialog").commitAllowingStateLoss();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException.
        activity = (Activity) context;
        Bundle bundle = getArguments();
        if (bundle != null) {
            readArguments(bundle);
        }
        //设置窗口主题
        setStyle(STYLE_NORMAL, ResourceIds.style.Default_Dialog_Theme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews(rootView);
        afterViewCreated();
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Removes the fragment whenever its dialog is dismissed, allowing state loss; allowDismiss
        // does not apply on this path.
        dismissAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLazyLoadEnabled()) {
            // A hidden fragment does not use up the first-resume flag; lazyLoad runs on a later
            // resume in which it is not hidden.
            if (firstResume && !isHidden()) {
                firstResume = false;
                lazyLoad();
            }
        }
    }

    public interface OnClickListener {
        void onClick(BaseDialogFragment dialog, View v);
    }
}
