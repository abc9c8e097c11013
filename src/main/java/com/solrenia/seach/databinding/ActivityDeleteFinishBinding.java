/*
 * Typed view binding for the activity_delete_finish layout, exposing two images, an ad container,
 * a toolbar and a message text as final fields. The static bind and inflate overloads all route to
 * ViewDataBinding with that layout id, defaulting to DataBindingUtil's default component, and cast
 * the result to this type; subclasses pass the views through the constructor in its parameter
 * order.
 */
package com.solrenia.seach.databinding;

import ads.NativeAdContainer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrenia.seach.R;

public abstract class ActivityDeleteFinishBinding extends ViewDataBinding {

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final NativeAdContainer contentView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView messageText;

    /**
     * Subclasses must pass views in this exact order; swapping the two ImageView arguments would
     * still compile but bind firstImage and secondImage to the wrong views.
     */
    public ActivityDeleteFinishBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView firstImage
            , ImageView secondImage
            , NativeAdContainer contentView
            , Toolbar toolbar
            , TextView messageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.contentView = contentView;
        this.toolbar = toolbar;
        this.messageText = messageText;
    }

    public static ActivityDeleteFinishBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDeleteFinishBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityDeleteFinishBinding) bind(component, view, R.layout.activity_delete_finish);
    }

    @NonNull
    public static ActivityDeleteFinishBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the component overload, which inflates with no parent and without
        // attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDeleteFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDeleteFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null; attachToRoot true adds the view to root, while false uses root only
        // for layout parameters.
        return (ActivityDeleteFinishBinding) inflateInternal(inflater, R.layout.activity_delete_finish, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityDeleteFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityDeleteFinishBinding) inflateInternal(inflater, R.layout.activity_delete_finish, null, false, component);
    }
}
