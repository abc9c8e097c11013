/*
 * Creates the recovery progress binding. A one-entry table makes mapBindings place the toolbar in
 * slot 1 of a 2-element array. The private constructor casts that slot, clears the root's layout
 * tag, stores the binding on the root and requests a bind.
 */
package com.solrenia.seach.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.solrenia.seach.R;

public class ActivityRecoveringBindingImpl extends ActivityRecoveringBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.my_toolbar, 1);
    }

    public ActivityRecoveringBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 2: the root in slot 0 and the toolbar in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ActivityRecoveringBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Toolbar) bindings[1]
        );
        ((View) bindings[0]).setTag(null);
        // setRootTag stores the binding on the root after the root's layout tag has been cleared.
        setRootTag(root);
        // invalidateAll runs after the toolbar field has been set.
        invalidateAll();
    }
}
