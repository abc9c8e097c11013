/*
 * Creates the paywall binding. The id table tells mapBindings where each view goes in a 6-element
 * array. The private constructor casts slots 1 to 5 into the base fields, clears the root's layout
 * tag, stores the binding on the root and requests a bind.
 */
package com.solrenia.seach.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.solrenia.seach.R;

public class ActivityPurchaseBindingImpl extends ActivityPurchaseBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btn_close, 1);
        // The view with id tv_free_plan fills slot 2 and is cast to LinearLayout as btnFree.
        // Likewise, tv_annual_plan becomes btnAnnual in slot 4.
        sViewsWithIds.put(R.id.tv_free_plan, 2);
        sViewsWithIds.put(R.id.tv_free_price, 3);
        sViewsWithIds.put(R.id.tv_annual_plan, 4);
        sViewsWithIds.put(R.id.tv_annual_price, 5);
    }

    public ActivityPurchaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 6: the root in slot 0 plus five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivityPurchaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast throws a ClassCastException if the view found for that id has a different
        // type.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
        );
        ((View) bindings[0]).setTag(null);
        // setRootTag stores the binding on the root after the root's layout tag has been cleared.
        setRootTag(root);
        // invalidateAll runs once all five fields are set.
        invalidateAll();
    }
}
