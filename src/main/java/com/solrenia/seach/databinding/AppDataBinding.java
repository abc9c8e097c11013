/*
 * Shared base for the app's layout bindings. It keeps one onClickListener variable and a dirty
 * flag, and on each bind copies the listener onto the views a subclass returns from clickViews.
 * Either setOnClickListener or setVariable with id 1 stores the listener and calls invalidateAll.
 * invalidateAll sets the flag and asks ViewDataBinding for a rebind. executeBindings then clears
 * the flag and applies the listener, and every read or write of the flag takes this object's lock.
 */
package com.solrenia.seach.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * What the app's own bindings share: their layouts hold no binding expressions but
 * android:onClick="@{onClickListener}" on the views that clickViews() names.
 */
public abstract class AppDataBinding extends ViewDataBinding {

    @Bindable
    public View.OnClickListener mOnClickListener;
    /**
     * The flag is -1 until the Impl constructor calls invalidateAll, so hasPendingBindings already
     * reports true at that point. The code only ever tests whether the flag is zero or non-zero.
     */
    private long mDirtyFlags = -1L;

    protected AppDataBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public void setOnClickListener(@Nullable View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        // The new listener reaches the views only when executeBindings next runs, not at the
        // moment it is set.
        invalidateAll();
    }

    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    /**
     * The views bound to the onClickListener variable; none by default.
     */
    protected View[] clickViews() {
        // An empty array means executeBindings only clears the flag.
        return new View[0];
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because there is just one variable to track.
            mDirtyFlags = 0x1L;
        }
        // requestRebind is called outside the synchronized block, so the lock is not held while
        // the rebind is scheduled.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until the first executeBindings completes, and again
            // after each later invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 1 is the id of the onClickListener variable
        if (1 == variableId) {
            // A value that is not a listener throws a ClassCastException here. A null value is
            // accepted and results in null being set on every click view.
            setOnClickListener((View.OnClickListener) variable);
            return true;
        }
        // Any other id returns false, which tells the caller the variable does not exist on this
        // binding.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The shown subclasses pass a localFieldCount of 0, so no observable fields are
        // registered. A field change therefore never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the loop runs, so an invalidateAll that arrives during
            // the loop leaves it set and causes another pass.
            mDirtyFlags = 0;
        }
        // clickViews reads the subclass's final fields. Those fields are assigned before the Impl
        // constructor calls invalidateAll, so they are already set when this loop runs.
        for (View view : clickViews()) {
            view.setOnClickListener(mOnClickListener);
        }
    }
}
