// Replacement for SectionedRecyclerViewAdapter (io.github.luizgrp.sectionedrecyclerviewadapter, not
// served here): the adapter as seen by one section; positions are those within the section.
package io.github.luizgrp.sectionedrecyclerviewadapter;

public class SectionAdapter {

    private final SectionedRecyclerViewAdapter adapter;
    private final Section section;

    SectionAdapter(SectionedRecyclerViewAdapter adapter, Section section) {
        this.adapter = adapter;
        this.section = section;
    }

    /** Adapter position of the section's first row (its header, if it has one). */
    public int getSectionPosition() {
        return adapter.getSectionPosition(section);
    }

    /** Adapter position of the section's item at position. */
    public int getPositionInAdapter(int position) {
        return getSectionPosition() + (section.hasHeader() ? 1 : 0) + position;
    }

    public void notifyItemChanged(int position) {
        adapter.notifyItemChanged(getPositionInAdapter(position));
    }
}
