/*
 * Creates the recycle bin binding. mapBindings places each id listed in the table into its slot of
 * a 10-element array. The private constructor casts slots 1 to 9 into the base fields, clears the
 * root's layout tag, stores the binding on the root and requests a bind.
 */
package com.solrenia.seach.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.R;
import view.AppItemView;

public class ActivityMediaRestoreBindingImpl extends ActivityMediaRestoreBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.my_toolbar, 1);
        // The view with id eb_more fills slot 2 and becomes btnMore. Only the slot numbers have to
        // line up with the constructor's casts; the field names do not need to match the ids.
        sViewsWithIds.put(R.id.eb_more, 2);
        sViewsWithIds.put(R.id.rv_list, 3);
        sViewsWithIds.put(R.id.layout_employee, 4);
        sViewsWithIds.put(R.id.bottom_actions, 5);
        sViewsWithIds.put(R.id.tv_select_all, 6);
        sViewsWithIds.put(R.id.tv_delete, 7);
        sViewsWithIds.put(R.id.tv_recover, 8);
        sViewsWithIds.put(R.id.tv_share, 9);
    }

    public ActivityMediaRestoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 10: the root in slot 0 plus nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ActivityMediaRestoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast throws a ClassCastException if the layout's view with that id is not of the
        // named type or a subclass of it.
        super(bindingComponent, root, 0
            , (Toolbar) bindings[1]
            , (TextView) bindings[2]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[5]
            , (AppItemView) bindings[6]
            , (AppItemView) bindings[7]
            , (AppItemView) bindings[8]
            , (AppItemView) bindings[9]
        );
        ((View) bindings[0]).setTag(null);
        // setRootTag stores this binding on the root, after the root's layout tag has been
        // cleared.
        setRootTag(root);
        // invalidateAll runs last, when every field is already set.
        invalidateAll();
    }
}
