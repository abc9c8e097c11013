package com.solrenia.seach.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrenia.seach.R;

/**
 * Concrete binding for the document detail layout. Twenty ids plus the root at index 0 give the 21
 * slots requested from mapBindings.
 */
public class ActivityDocDetailBindingImpl extends ActivityDocDetailBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each number is the index of that view in the bindings array; changing one requires
        // changing the matching cast below.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.extName, 2);
        sViewsWithIds.put(R.id.extTag, 3);
        sViewsWithIds.put(R.id.fileName, 4);
        sViewsWithIds.put(R.id.fileSize, 5);
        sViewsWithIds.put(R.id.filePath, 6);
        sViewsWithIds.put(R.id.fileDate, 7);
        sViewsWithIds.put(R.id.fileDetailName, 8);
        sViewsWithIds.put(R.id.fileDetailSize, 9);
        sViewsWithIds.put(R.id.fileDetailPath, 10);
        sViewsWithIds.put(R.id.fileDetailDate, 11);
        sViewsWithIds.put(R.id.permLabel, 12);
        sViewsWithIds.put(R.id.metadataLayout, 13);
        sViewsWithIds.put(R.id.metadata, 14);
        sViewsWithIds.put(R.id.metadataText, 15);
        sViewsWithIds.put(R.id.error, 16);
        sViewsWithIds.put(R.id.msg, 17);
        sViewsWithIds.put(R.id.deleteBtn, 18);
        sViewsWithIds.put(R.id.message, 19);
        sViewsWithIds.put(R.id.bottomBtn, 20);
    }
    @NonNull
    public final ConstraintLayout mboundView0;

    public long mDirtyFlags = -1L;

    public ActivityDocDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    public ActivityDocDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. Slot 17 (msg)
        // comes first, then 6 (filePath) and 11 (fileDetailDate). Each cast must match the view
        // type the layout declares for that id, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (TextView) bindings[17]
            , (TextView) bindings[6]
            , (TextView) bindings[11]
            , (Barrier) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[10]
            , (TextView) bindings[4]
            , (TextView) bindings[9]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[13]
            , (TextView) bindings[19]
            , (TextView) bindings[12]
            , (TextView) bindings[18]
            , (TextView) bindings[20]
            , (FrameLayout) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[14]
            , (Toolbar) bindings[1]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything pending, so the first frame runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings return true until executeBindings
                // resets it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false so the caller can tell the variable was not accepted.
        boolean variableSet = true;
        // 1 is the id of the onClickListener variable
        if (1 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No binding expressions are evaluated, so a rebind only clears the pending state.
            mDirtyFlags = 0;
        }
    }
}
