/*
 * Creates the recovered-files binding. mapBindings fills a 7-element array according to the id
 * table. The private constructor casts slots 1 to 6 into the base fields, clears the root's layout
 * tag, stores the binding on the root and requests the first bind, which attaches the listener to
 * tvBack.
 */
package com.solrenia.seach.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.R;

public class ActivityRestoreBindingImpl extends ActivityRestoreBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // tv_back must stay mapped, because clickViews in the base class passes this field to
        // setOnClickListener during every bind.
        sViewsWithIds.put(R.id.tv_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.iv_type, 3);
        sViewsWithIds.put(R.id.tv_description, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.layout_empty, 6);
    }

    public ActivityRestoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 7: the root plus six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ActivityRestoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[6]
        );
        ((View) bindings[0]).setTag(null);
        // setRootTag stores the binding on the root after the root's layout tag has been cleared.
        setRootTag(root);
        // invalidateAll must follow super, because the bind it schedules reads tvBack through
        // clickViews.
        invalidateAll();
    }
}
