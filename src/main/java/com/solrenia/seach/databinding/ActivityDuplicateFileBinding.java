/*
 * Typed view binding for the activity_duplicate_file layout, holding its root container, ad
 * container, recycler view, toolbar and message text as final fields. All static bind and inflate
 * overloads route to ViewDataBinding with that layout id, using DataBindingUtil's default
 * component when none is passed, and cast the result to this type; subclasses find the views and
 * pass them to the constructor.
 */
package com.solrenia.seach.databinding;

import ads.NativeAdContainer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.R;

public abstract class ActivityDuplicateFileBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final NativeAdContainer contentView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView messageText;

    /**
     * The views arrive already found in the inflated tree; the constructor only stores them, and
     * since the fields are final they stay fixed for the binding's lifetime.
     */
    public ActivityDuplicateFileBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout rootContainer
            , NativeAdContainer contentView
            , RecyclerView recyclerView
            , Toolbar toolbar
            , TextView messageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootContainer = rootContainer;
        this.contentView = contentView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.messageText = messageText;
    }

    public static ActivityDuplicateFileBinding bind(@NonNull View view) {
        // For a view already inflated from this layout, with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDuplicateFileBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityDuplicateFileBinding) bind(component, view, R.layout.activity_duplicate_file);
    }

    @NonNull
    public static ActivityDuplicateFileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, through the component overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDuplicateFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDuplicateFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the new view to root; false uses root only to create layout
        // parameters.
        return (ActivityDuplicateFileBinding) inflateInternal(inflater, R.layout.activity_duplicate_file, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityDuplicateFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityDuplicateFileBinding) inflateInternal(inflater, R.layout.activity_duplicate_file, null, false, component);
    }
}
