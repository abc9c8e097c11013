/*
 * Exposes the recovered-files layout's views as final fields: a back button, a title, a type icon,
 * a description, the RecyclerView and an empty-state label. Only the back button is returned from
 * clickViews. Each bind therefore gives tvBack the current onClickListener and leaves the other
 * views untouched.
 */
package com.solrenia.seach.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Data binding base for activity_restore, the recovered files.
 */
public abstract class ActivityRestoreBinding extends AppDataBinding {

    @NonNull
    public final TextView tvBack;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ImageView ivType;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView layoutEmpty;

    /**
     * The parameter order follows slots 1 to 6 in the subclass. Four of the six parameters are
     * TextViews, so a swap would not be caught when compiling.
     */
    public ActivityRestoreBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvBack
            , TextView tvTitle
            , ImageView ivType
            , TextView tvDescription
            , RecyclerView recyclerView
            , TextView layoutEmpty
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvBack = tvBack;
        this.tvTitle = tvTitle;
        this.ivType = ivType;
        this.tvDescription = tvDescription;
        this.recyclerView = recyclerView;
        this.layoutEmpty = layoutEmpty;
    }

    @Override
    protected View[] clickViews() {
        // A new array is built on every bind. Adding a view here makes it receive the shared
        // listener on the next executeBindings.
        return new View[]{tvBack};
    }
}
