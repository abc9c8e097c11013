/*
 * A LiveData that hands each value to one observer once and does not replay it to observers that
 * arrive later. setValue raises a shared pending flag before it dispatches. Each observer is
 * wrapped in a lambda that forwards a value only if it can lower that flag. So when several
 * observers are registered, only the first one to run gets the value.
 */
package com.hd.whale.common.helper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A LiveData for single events: each value set reaches one observer once, and is not replayed to
 * observers that come later.
 */
public class SingleLiveData<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, value -> {
            // compareAndSet both tests and clears the flag in one step, so two observers racing
            // for the same value cannot both get it.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value);
            }
        });
    }

    @Override
    public void setValue(T value) {
        // The flag must be set before super.setValue, because the superclass calls the observers
        // inside that call.
        pending.set(true);
        super.setValue(value);
    }
}
