/*
 * Gives the album page typed access to its one list view; the Impl subclass finds it in the layout
 * and the constructor stores it once, final and non-null.
 */
package com.solrenia.seach.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Data binding base for fragment_album, the grid of a scan.
 */
public abstract class FragmentAlbumBinding extends AppDataBinding {

    @NonNull
    public final RecyclerView albumList;

    public FragmentAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView albumList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.albumList = albumList;
    }
}
