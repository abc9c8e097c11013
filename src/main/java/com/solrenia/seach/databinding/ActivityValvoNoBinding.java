/*
 * Typed view binding for the activity_doc_scan layout, exposing its ad container, recycler view
 * and toolbar, and holding an onClickListener variable that subclasses set. Every static bind and
 * inflate overload resolves to ViewDataBinding with that layout id, using DataBindingUtil's
 * default component when none is given, then casts the result to this type.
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
import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.R;

public abstract class ActivityValvoNoBinding extends ViewDataBinding {

    @NonNull
    public final NativeAdContainer contentView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Written only through the abstract setter; getOnClickListener returns it, which is null until
     * the setter has run.
     */
    @Bindable
    public View.OnClickListener mOnClickListener;

    public ActivityValvoNoBinding(Object _bindingComponent, View _root, int _localFieldCount
            , NativeAdContainer contentView
            , RecyclerView recyclerView
            , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentView = contentView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public static ActivityValvoNoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityValvoNoBinding bind(@NonNull View view, @Nullable Object component) {
        // Uses activity_doc_scan, the same id as every inflate overload here, so bind and inflate
        // refer to one layout.
        return (ActivityValvoNoBinding) bind(component, view, R.layout.activity_doc_scan);
    }

    @NonNull
    public static ActivityValvoNoBinding inflate(@NonNull LayoutInflater inflater) {
        // Through the component overload: no parent, not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityValvoNoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityValvoNoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the view to root; false uses root only for layout parameters.
        return (ActivityValvoNoBinding) inflateInternal(inflater, R.layout.activity_doc_scan, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityValvoNoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityValvoNoBinding) inflateInternal(inflater, R.layout.activity_doc_scan, null, false, component);
    }
}
