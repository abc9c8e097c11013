/*
 * Creates the weekly plan binding. mapBindings fills a 4-element array using the id table. The
 * private constructor casts slots 1 to 3 into the base fields, clears the root's layout tag,
 * stores the binding on the root and requests a bind.
 */
package com.solrenia.seach.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.solrenia.seach.R;

public class ActivityPurchase3BindingImpl extends ActivityPurchase3Binding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The view with id iv_close fills slot 1 and is cast to TextView as btnClose. That cast
        // throws a ClassCastException if the view is not a TextView or a subclass of it.
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.tv_weekly_price, 2);
        sViewsWithIds.put(R.id.btn_subscribe, 3);
    }

    public ActivityPurchase3BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 4: the root plus three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivityPurchase3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
        );
        ((View) bindings[0]).setTag(null);
        // setRootTag stores the binding on the root after the root's layout tag has been cleared.
        setRootTag(root);
        // invalidateAll runs once every field is assigned.
        invalidateAll();
    }
}
