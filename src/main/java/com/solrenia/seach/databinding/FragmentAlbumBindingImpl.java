/*
 * Builds the album page's binding. album_list is mapped to slot 1, and mapBindings fills a
 * two-slot array whose slot 0 is the root. The constructor hands the list to the base class,
 * clears the root's layout tag and stores the binding in the root instead.
 */
package com.solrenia.seach.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.R;

public class FragmentAlbumBindingImpl extends FragmentAlbumBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.album_list, 1);
    }

    public FragmentAlbumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentAlbumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
        );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Flags all bindings dirty for the first evaluation; nothing here is observed, since the
        // local field count is zero.
        invalidateAll();
    }
}
