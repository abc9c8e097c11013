/*
 * Leaves subclasses one job, naming a layout; onCreateView inflates it and does no other setup.
 */
package com.solrenia.seach.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A fragment showing the layout getLayoutId() names.
 */
public abstract class AbsBaseFragment extends Fragment {

    @LayoutRes
    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching here too would add it twice.
        return inflater.inflate(getLayoutId(), container, false);
    }
}
