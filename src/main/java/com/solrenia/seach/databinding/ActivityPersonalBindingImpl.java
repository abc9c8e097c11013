/*
 * Creates the personal page binding. A table maps five ids to slots 1 to 5 of a 6-element array
 * built by mapBindings. The private constructor casts those slots into the base fields, clears the
 * root's layout tag, stores the binding on the root and requests the first bind.
 */
package com.solrenia.seach.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.solrenia.seach.R;
import view.PersonalItemView;

public class ActivityPersonalBindingImpl extends ActivityPersonalBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // R.id.toolbar fills slot 1 here just as in the home and settings tables. Each table is
        // applied only to the view tree of its own layout.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.buy_submit, 2);
        sViewsWithIds.put(R.id.menu_setting, 3);
        sViewsWithIds.put(R.id.menu_rate_us, 4);
        sViewsWithIds.put(R.id.menu_feedback, 5);
    }

    public ActivityPersonalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 6: the root in slot 0 plus the five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivityPersonalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The Button cast on slot 2 fails with a ClassCastException if buy_submit is not a Button
        // in the layout.
        super(bindingComponent, root, 0
            , (Toolbar) bindings[1]
            , (Button) bindings[2]
            , (PersonalItemView) bindings[3]
            , (PersonalItemView) bindings[4]
            , (PersonalItemView) bindings[5]
        );
        ((View) bindings[0]).setTag(null);
        // setRootTag stores the binding on the root after its layout tag has been cleared.
        setRootTag(root);
        // invalidateAll comes after super has set every field.
        invalidateAll();
    }
}
