/*
 * Concrete binding for notify_push_act_layout, a layout with no variables and no observed fields.
 * The constructor maps the view tree into a five-slot array, passes slots 1 to 4 to the base class
 * as the named views and keeps slot 0 as the root ConstraintLayout. A single dirty bit tracks
 * pending work. invalidateAll sets that bit and requests a rebind, and executeBindings only clears
 * it, because nothing is bound.
 */
package com.solrenia.seach.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrenia.seach.R;

public class NotifyPushActLayoutBindingImpl extends NotifyPushActLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ConstraintLayout rootLayout;
    public long dirtyFlags;

    static {
        includedLayouts = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root and is left out
        // of this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iconView, 1);
        sViewsWithIds.put(R.id.closeIcon, 2);
        sViewsWithIds.put(R.id.messageView, 3);
        sViewsWithIds.put(R.id.titleView, 4);
    }

    public NotifyPushActLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the root plus the four ids in sViewsWithIds; adding an id here means raising this
        // count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds));
    }

    public NotifyPushActLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because nothing is observed. Slots, traced from sViewsWithIds: 4 is
        // the title, 1 the icon, 2 the close icon and 3 the message.
        super(bindingComponent, root, 0, (TextView) bindings[4], (ImageView) bindings[1], (AppCompatImageView) bindings[2], (TextView) bindings[3]);
        // initialize
        dirtyFlags = -1L;
        // Slot 0 holds the layout root, which is not in sViewsWithIds.
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        // Tags the root with this binding so the binding can be found again from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this layout uses.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings clears the flag.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables; every id is answered true and nothing is stored.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate; clearing the flag is all a rebind does.
            this.dirtyFlags = 0;
        }
    }
}
