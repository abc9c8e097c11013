/*
 * Concrete binding for the doc detail layout: it maps ten view ids to indices 1 to 10, collects
 * those views with mapBindings and passes them, cast to their widget types, to the superclass
 * constructor in index order. The root takes index 0, so the array size is 11; construction then
 * tags the root with this binding and calls invalidateAll.
 */
package com.solrenia.seach.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.solrenia.seach.R;

public class ActivityDocDetailBindingImpl extends ActivityDocDetailBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tv_file_name, 2);
        sViewsWithIds.put(R.id.tv_file_info, 3);
        sViewsWithIds.put(R.id.tv_file_size, 4);
        sViewsWithIds.put(R.id.tv_file_date, 5);
        sViewsWithIds.put(R.id.layout_buy, 6);
        sViewsWithIds.put(R.id.tv_price, 7);
        sViewsWithIds.put(R.id.btn_watch_ad, 8);
        sViewsWithIds.put(R.id.btn_buy, 9);
        sViewsWithIds.put(R.id.btn_recover, 10);
    }

    public ActivityDocDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    /**
     * Private, so the public constructor, which performs the id lookup, is the only way to build
     * one.
     */
    private ActivityDocDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Toolbar) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[7]
            , (Button) bindings[8]
            , (Button) bindings[9]
            , (Button) bindings[10]
        );
        ((View) bindings[0]).setTag(null);
        // Follows the clearing of the root's layout tag, so the binding itself is what gets stored
        // on the root.
        setRootTag(root);
        invalidateAll();
    }
}
