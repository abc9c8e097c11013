/*
 * Gives dialogs a data-binding layout that is set up only once. onAttach records the host. The
 * first onCreateView inflates getLayoutId() into binding, stores its root in rootView and calls
 * the two hooks; later calls hand back the same root. Subclasses override initView and initData
 * and reach their views through binding.
 */
package com.solrenia.seach.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.hd.whale.common.dialog.base.BaseDialogFragment;

/**
 * A dialog fragment over a bound layout: binding is inflated once, then initView() and initData()
 * run. hostActivity is the activity it is shown in.
 */
public abstract class BaseBindingDialogFragment<B extends ViewDataBinding> extends BaseDialogFragment {

    public B binding;
    public FragmentActivity hostActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        // The context must be a FragmentActivity, or this cast throws; it is set before super so
        // the host is known while the base class attaches.
        hostActivity = (FragmentActivity) context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A second onCreateView on the same instance reuses the first binding and root, so
        // initView and initData run only once per fragment object.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
            rootView = binding.getRoot();
            initView(rootView);
            initData();
        }
        return rootView;
    }

    public void initView(View view) {
    }

    public void initData() {
    }

    public void dismissDialog() {
        // Allowing state loss lets the dialog close even after the host has saved its state, where
        // a plain dismiss would throw.
        dismissAllowingStateLoss();
    }
}
