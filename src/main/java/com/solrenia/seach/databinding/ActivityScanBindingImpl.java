/*
 * Creates the scan screen binding. The id table guides mapBindings into a 5-element array, and the
 * private constructor casts slots 1 to 4 into the base fields. It then clears the root's layout
 * tag, stores the binding on the root and requests the bind that attaches the listener to the stop
 * and view-result buttons.
 */
package com.solrenia.seach.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.solrenia.seach.R;

public class ActivityScanBindingImpl extends ActivityScanBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // tv_stop and tv_view_result have to be present in the layout, because the base class uses
        // both fields during every bind.
        sViewsWithIds.put(R.id.tv_stop, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_view_result, 3);
        sViewsWithIds.put(R.id.fl_content, 4);
    }

    public ActivityScanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 5: the root in slot 0 plus four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ActivityScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (FrameLayout) bindings[4]
        );
        ((View) bindings[0]).setTag(null);
        // setRootTag stores the binding on the root after the root's layout tag has been cleared.
        setRootTag(root);
        // invalidateAll must come after super, because the scheduled bind reads tvStop and
        // tvViewResult.
        invalidateAll();
    }
}
