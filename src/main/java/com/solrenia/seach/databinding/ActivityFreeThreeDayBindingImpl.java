/*
 * Turns an inflated free-trial view tree into a binding. The static id table tells mapBindings
 * which slot of an Object array each view goes into. The private constructor then casts slots 1 to
 * 3 into the base fields, tags the root and schedules the first bind.
 */
package com.solrenia.seach.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.solrenia.seach.R;

public class ActivityFreeThreeDayBindingImpl extends ActivityFreeThreeDayBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Numbering starts at 1 because slot 0 is taken by the root view. Each number here must
        // equal the index that the private constructor casts for the matching field.
        sViewsWithIds.put(R.id.tv_price, 1);
        sViewsWithIds.put(R.id.buy_button, 2);
        sViewsWithIds.put(R.id.not_now_button, 3);
    }

    public ActivityFreeThreeDayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 4: the root plus three mapped ids. The null argument means the layout
        // includes no other layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivityFreeThreeDayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
        );
        ((View) bindings[0]).setTag(null);
        // setRootTag stores this binding on the root view so it can be found from the view later.
        // This runs only after the root's own layout tag has been cleared on the line above.
        setRootTag(root);
        // invalidateAll marks the binding dirty and requests a rebind. It runs last, after super
        // has assigned every field, so executeBindings never reads an unset field.
        invalidateAll();
    }
}
