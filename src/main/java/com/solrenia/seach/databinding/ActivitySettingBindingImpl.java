/*
 * Creates the settings binding. mapBindings fills an 8-element array using the id table, and the
 * private constructor casts slots 1 to 7 into the base fields. It then clears the root's layout
 * tag, stores the binding on the root and requests a bind.
 */
package com.solrenia.seach.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.solrenia.seach.R;

public class ActivitySettingBindingImpl extends ActivitySettingBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        // The view with id tv_grant fills slot 2 and is cast to LinearLayout as layoutNotify.
        // Likewise, tv_update becomes layoutShare and tv_col becomes layoutUnsubscribe.
        sViewsWithIds.put(R.id.tv_grant, 2);
        sViewsWithIds.put(R.id.switch_notify, 3);
        sViewsWithIds.put(R.id.layout_feedback, 4);
        sViewsWithIds.put(R.id.tv_update, 5);
        sViewsWithIds.put(R.id.tv_col, 6);
        sViewsWithIds.put(R.id.tv_version, 7);
    }

    public ActivitySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 8: the root in slot 0 plus seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The SwitchCompat and LinearLayout casts throw a ClassCastException if the views found
        // for those ids have other types.
        super(bindingComponent, root, 0
            , (Toolbar) bindings[1]
            , (LinearLayout) bindings[2]
            , (SwitchCompat) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
        );
        ((View) bindings[0]).setTag(null);
        // setRootTag stores the binding on the root after the root's layout tag has been cleared.
        setRootTag(root);
        // invalidateAll runs once all seven fields are set.
        invalidateAll();
    }
}
