/*
 * The data binding for the duplicate-file screen. It has no variables, so it only finds its views.
 * sViewsWithIds gives each view id its slot in the bindings array, and slot 0 is the root.
 * mapBindings fills the six slots from the inflated layout. The private constructor casts each
 * slot to its view type for the base class. The dirty flags are set once by invalidateAll and
 * cleared by executeBindings, which has nothing to bind.
 */
package com.solrenia.seach.databinding;

import ads.NativeAdContainer;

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

public class ActivityDuplicateFileBindingImpl extends ActivityDuplicateFileBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 5 go to the toolbar, the ad container, the list, the root container and the
        // message text.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.result_view, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.rootContainer, 4);
        sViewsWithIds.put(R.id.messageText, 5);
    }
    public long mDirtyFlags = -1L;

    public ActivityDuplicateFileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count: the root at slot 0 plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivityDuplicateFileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered to the base constructor's order, for example slot 4, the
        // rootContainer, comes first as a LinearLayout. The 0 means no observed local fields.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (NativeAdContainer) bindings[2]
            , (RecyclerView) bindings[3]
            , (Toolbar) bindings[1]
            , (TextView) bindings[5]
        );
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding, so the same binding can be looked up again from the
        // view.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit is enough, since there are no variables to track.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // false for every variable id: this layout declares none.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so a change is never reported.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass; after it, hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
