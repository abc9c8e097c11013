// Replacement for SectionedRecyclerViewAdapter (io.github.luizgrp.sectionedrecyclerviewadapter, not
// served here): a RecyclerView adapter over a list of sections, each with its own layouts.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM_LOADED = 2;
    /** View types reserved per section, as the library does. */
    private static final int VIEW_TYPE_QTY = 6;

    private final LinkedHashMap<String, Section> sections = new LinkedHashMap<>();
    /** Each section's first view type. */
    private final Map<String, Integer> sectionViewTypeNumbers = new HashMap<>();
    private int viewTypeCount;

    /** Adds section at the end under a new tag, and returns the tag. */
    public String addSection(Section section) {
        String tag = UUID.randomUUID().toString();
        addSection(tag, section);
        return tag;
    }

    public void addSection(String tag, Section section) {
        sections.put(tag, section);
        sectionViewTypeNumbers.put(tag, viewTypeCount);
        viewTypeCount += VIEW_TYPE_QTY;
    }

    /** Adds section at index under a new tag, and returns the tag. */
    public String addSection(int index, Section section) {
        String tag = UUID.randomUUID().toString();
        List<Map.Entry<String, Section>> entries = new ArrayList<>(sections.entrySet());
        sections.clear();
        for (int i = 0; i <= entries.size(); i++) {
            if (i == index) {
                sections.put(tag, section);
            }
            if (i < entries.size()) {
                sections.put(entries.get(i).getKey(), entries.get(i).getValue());
            }
        }
        sectionViewTypeNumbers.put(tag, viewTypeCount);
        viewTypeCount += VIEW_TYPE_QTY;
        return tag;
    }

    public int getSectionCount() {
        return sections.size();
    }

    public Section getSection(int index) {
        return new ArrayList<>(sections.values()).get(index);
    }

    public void removeAllSections() {
        sections.clear();
        sectionViewTypeNumbers.clear();
    }

    public Map<String, Section> getCopyOfSectionsMap() {
        return new LinkedHashMap<>(sections);
    }

    public SectionAdapter getAdapterForSection(Section section) {
        return new SectionAdapter(this, section);
    }

    /** Adapter position of the first row of section. */
    public int getSectionPosition(Section section) {
        int position = 0;
        for (Section s : sections.values()) {
            if (s == section) {
                return position;
            }
            position += s.getSectionItemsTotal();
        }
        throw new IllegalArgumentException("Invalid section");
    }

    /** VIEW_TYPE_HEADER or VIEW_TYPE_ITEM_LOADED for the row at position. */
    public int getSectionItemViewType(int position) {
        return getItemViewType(position) % VIEW_TYPE_QTY;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Every section counts here; the library skips sections set invisible, a state this stub's
        // Section lacks.
        for (Section section : sections.values()) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            int end = start + section.getSectionItemsTotal();
            if (position < end) {
                int base = sectionViewTypeNumbers.get(entry.getKey());
                // Only header and loaded-item types arise in this stub; the library also gives
                // footer, loading, failed and empty rows by section state, within the same six
                // types per section.
                return base + (section.hasHeader() && position == start ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM_LOADED);
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        for (Map.Entry<String, Integer> entry : sectionViewTypeNumbers.entrySet()) {
            int base = entry.getValue();
            Section section = sections.get(entry.getKey());
            if (viewType < base || viewType >= base + VIEW_TYPE_QTY) {
                continue;
            }
            boolean header = viewType - base == VIEW_TYPE_HEADER;
            int layout = header ? section.getHeaderResourceId() : section.getItemResourceId();
            View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
        }
        throw new IllegalArgumentException("Invalid viewType " + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section section : sections.values()) {
            int end = start + section.getSectionItemsTotal();
            if (position < end) {
                if (section.hasHeader()) {
                    if (position == start) {
                        section.onBindHeaderViewHolder(holder);
                        return;
                    }
                    start++;
                }
                section.onBindItemViewHolder(holder, position - start);
                return;
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }
}
