// Replacement for SectionedRecyclerViewAdapter (io.github.luizgrp.sectionedrecyclerviewadapter, not
// served here): one section of the list, an optional header followed by its items.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Section {

    private final Integer itemResourceId;
    private final Integer headerResourceId;

    public Section(SectionParameters parameters) {
        itemResourceId = parameters.itemResourceId;
        headerResourceId = parameters.headerResourceId;
    }

    public final boolean hasHeader() {
        return headerResourceId != null;
    }

    public final Integer getItemResourceId() {
        return itemResourceId;
    }

    public final Integer getHeaderResourceId() {
        return headerResourceId;
    }

    /** Rows the section takes in the list: its header, if any, and its items. */
    public final int getSectionItemsTotal() {
        return (hasHeader() ? 1 : 0) + getContentItemsTotal();
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /** Needed only by a section with a header layout. */
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        // Gives a bare ViewHolder in this stub; the library's default throws
        // UnsupportedOperationException when a section with a header does not override it.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }
}
