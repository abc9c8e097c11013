/*
 * Typed view binding for the activity_delete_df_result layout, holding its ad container and
 * toolbar as final fields plus an onClickListener variable that subclasses store. Every static
 * bind and inflate overload ends in ViewDataBinding's bind or inflateInternal with that layout id,
 * supplying DataBindingUtil's default component when none is given, and casts the result to this
 * type.
 */
package com.solrenia.seach.databinding;

import ads.NativeAdContainer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrenia.seach.R;

public abstract class ActivityDeleteDfResultBinding extends ViewDataBinding {

    @NonNull
    public final NativeAdContainer resultView;

    @NonNull
    public final Toolbar toolbar;

    @Bindable
    public View.OnClickListener mOnClickListener;

    /**
     * A subclass calls this with views already found in the inflated tree; the local field count
     * goes unchanged to ViewDataBinding.
     */
    public ActivityDeleteDfResultBinding(Object _bindingComponent, View _root, int _localFieldCount
            , NativeAdContainer resultView
            , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.resultView = resultView;
        this.toolbar = toolbar;
    }

    public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

    @Nullable
    public View.OnClickListener getOnClickListener() {
        // Returns whatever setOnClickListener last stored, or null before any call.
        return mOnClickListener;
    }

    public static ActivityDeleteDfResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDeleteDfResultBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityDeleteDfResultBinding) bind(component, view, R.layout.activity_delete_df_result);
    }

    @NonNull
    public static ActivityDeleteDfResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the component overload, which inflates with no parent and without
        // attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDeleteDfResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDeleteDfResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new view is added to root; with false, root only supplies
        // layout parameters.
        return (ActivityDeleteDfResultBinding) inflateInternal(inflater, R.layout.activity_delete_df_result, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityDeleteDfResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityDeleteDfResultBinding) inflateInternal(inflater, R.layout.activity_delete_df_result, null, false, component);
    }
}
