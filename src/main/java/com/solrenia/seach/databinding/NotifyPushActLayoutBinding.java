/*
 * Abstract data-binding class for the notify_push_act_layout layout. It holds the layout's four
 * id'd views as final fields and offers static factories that either inflate the layout or bind a
 * view that already exists. Each overload without a component argument passes DataBindingUtil's
 * default component to the overload that takes one. Inflation and binding both go through
 * ViewDataBinding with this layout's id, and the result is cast to this type.
 */
package com.solrenia.seach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrenia.seach.R;

public abstract class NotifyPushActLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final AppCompatImageView closeIcon;

    /**
     * The view parameters come in a different order from the field declarations: title, icon,
     * close, message. The subclass passes its mapped views in exactly this order, so any
     * reordering must change both places together.
     */
    public NotifyPushActLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, ImageView iconView, AppCompatImageView closeIcon, TextView messageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.iconView = iconView;
        this.closeIcon = closeIcon;
        this.messageView = messageView;
    }

    @NonNull
    public static NotifyPushActLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, through the component-taking overload
        // below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NotifyPushActLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NotifyPushActLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout params and the inflated view is
        // not added to it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.notify_push_act_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static NotifyPushActLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root, the layout's top-level layout attributes have no parent to apply them
        // to, and the view stays detached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.notify_push_act_layout, null, false, component);
    }

    public static NotifyPushActLayoutBinding bind(@NonNull View view) {
        // The view is expected to be the root of notify_push_act_layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NotifyPushActLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes ViewDataBinding.bind returns a binding generated for this layout id.
        return (NotifyPushActLayoutBinding) ViewDataBinding.bind(component, view, R.layout.notify_push_act_layout);
    }
}
