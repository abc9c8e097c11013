/*
 * Base for the record sections of the list screens and album tabs. It holds the records with an
 * id, date and selection state, and gives subclasses a shared date format and the purchase check.
 * clear() empties only list, so the view can be emptied while copy stays whole. doUpdate selects
 * across copy, so hidden records change too. Sections reach their screen through context.
 */
package com.solrenia.seach.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import app.events.ActivityCallback;
import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

/**
 * A group of records shown as one section: list holds the records shown, copy all of them.
 */
public abstract class AbstractSection<T extends Bean> extends Section implements Serializable {

    /** Gives each section its id. */
    public static final AtomicLong ids = new AtomicLong();

    /**
     * Each subclass constructor takes its id from ids, so ids start at 1 and no two sections in a
     * process share one.
     */
    public long id;
    public long date;
    public List<T> list = new ArrayList<>();
    public List<T> copy = new ArrayList<>();
    /** Records that match the current filter. */
    public AtomicInteger num = new AtomicInteger(0);
    /** 1 every record selected, 2 some, 3 none. */
    public int select = 3;
    /** The screen the section is shown in. */
    public ActivityCallback context;
    /**
     * Formats row times as year-month-day and hours:minutes on a 24-hour clock.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public AbstractSection(SectionParameters parameters) {
        super(parameters);
    }

    public long getId() {
        return id;
    }

    public long getDate() {
        return date;
    }

    public List<T> getList() {
        return list;
    }

    public List<T> getCopy() {
        return copy;
    }

    /** Empties the records shown; copy keeps them all. */
    public void clear() {
        list.clear();
    }

    /** Adds the album's beans to the records shown (sections of AlbumBean only). */
    @SuppressWarnings("unchecked")
    public void addList(List<AlbumBean> beans) {
        // This cast is unchecked, so only sections whose T is AlbumBean may call this method;
        // other sections would hold wrong beans that fail when read as T.
        copy.addAll((List<T>) beans);
        list.addAll((List<T>) beans);
    }

    /** Adds bean at the end of this section, which adapter shows, and inserts its row. */
    public void add(AlbumBean bean, SectionedRecyclerViewAdapter adapter) {
        addList(Collections.singletonList(bean));
        // The position is taken after the add. list.size() - 1 is the new bean's index in the
        // section (4 after a fifth bean), converted to its position in the whole adapter.
        adapter.notifyItemInserted(adapter.getAdapterForSection(this).getPositionInAdapter(list.size() - 1));
    }

    /** Whether the records may be read in full: a subscription holds or the data was bought. */
    public boolean hasBuy() {
        // Read on each call, so a purchase made while the screen is open counts at the next bind
        // or click.
        return ControllerModel.checkSubs() || ControllerModel.isInAppData();
    }

    /** Selects (1) or deselects (3) every record, and redraws the section. */
    public void doUpdate(SectionedRecyclerViewAdapter adapter, int select, boolean merge) {
        // Loops over copy, not list, so records filtered out of view also take the new selection.
        for (T bean : copy) {
            bean.setSelect(select);
        }
        this.select = select;
        // Redraws every section of the adapter, not just this one.
        adapter.notifyDataSetChanged();
    }
}
