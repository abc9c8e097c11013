/*
 * Base for pages that show a RecyclerView and answer an activity through ActivityCallback. Most
 * callbacks are empty defaults. onCreateView records the start time, builds a UiHandler around the
 * current adapter, inflates getLayoutRes and calls onViewInflated. Data loads lazily: loadData
 * runs once the view exists and the page is visible, from whichever of onCreateView or
 * setUserVisibleHint happens second. Every onStart after the first sends message code 5 through
 * ScreenEvents. Sections kept in sections can be shown with setupRecyclerView.
 */
package com.solrenia.seach.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.model.AbstractSection;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.events.ActivityCallback;
import app.events.AppActorHub;
import app.events.ScreenEvents;
import app.events.UiHandler;

/**
 * 抽象Fragment
 */
public abstract class AbstractFragment<T extends RecyclerView.Adapter>
        extends Fragment implements ActivityCallback {

    public T adapter;
    public AppActorHub dispatcher;
    public Handler handler;
    public FileFilter fileFilter;
    /**
     * Set after each loadData call and cleared in onDestroyView. It stops onCreateView from
     * loading a second time after setUserVisibleHint already did.
     */
    public boolean lazyLoaded;
    public View rootView;
    /**
     * True only between onCreateView and onDestroyView. setUserVisibleHint loads only while it is
     * true.
     */
    public boolean viewCreated;
    public List<AbstractSection> sections = new ArrayList<>();
    public Map<Long, AbstractSection> sectionMap = new ConcurrentHashMap<>();
    /**
     * Lets onStart skip the first start, which happens right after creation.
     */
    public boolean firstStart = true;
    /**
     * Set to the wall-clock time in milliseconds each time onCreateView runs.
     */
    public long startTime;
    public boolean dataReady;

    // Loads the page content once the view exists and is visible to the user
    public abstract void loadData();

    @Override
    public int getPageType() {
        return 0;
    }

    /**
     * Appends with no duplicate check, so adding the same section twice lists it twice.
     */
    public void addSection(AbstractSection section) {
        sections.add(section);
    }

    /**
     * Returns the live list, so changes made by callers affect this fragment's sections.
     */
    public List<AbstractSection> getSections() {
        return sections;
    }

    /**
     * rootView must already be set, so call this only from onViewInflated or later. When fullWidthHeaders
     * is true, positions where adapter.getSectionItemViewType returns VIEW_TYPE_HEADER fill a whole row. For example, with spanCount 3
     * such a position takes 3 cells and every other position takes 1.
     */
    public RecyclerView setupRecyclerView(
            final SectionedRecyclerViewAdapter adapter, int id, int spanCount, boolean fullWidthHeaders) {
        RecyclerView recyclerView = rootView.findViewById(id);
        recyclerView.setHasFixedSize(true);
        // Keeps up to spanCount offscreen item views in the cache, for example 3 for a
        // three-column grid.
        recyclerView.setItemViewCacheSize(spanCount);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Turns off nested scrolling so the list does not take part in a parent's nested
        // scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
        if (fullWidthHeaders) {
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return adapter.getSectionItemViewType(position) == SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER ? spanCount : 1;
                }
            });
        }
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    public boolean isDataReady() {
        return dataReady;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public FileFilter getFileFilter() {
        return fileFilter;
    }

    @Override
    public void onHide() {
    }

    @Override
    public T getAdapter() {
        return adapter;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        startTime = System.currentTimeMillis();
        dispatcher = AppActorHub.getInstance();
        // The handler gets the adapter field's value at this moment. An adapter assigned to the
        // field later is not seen through this argument.
        handler = new UiHandler(adapter, this);
        rootView = inflater.inflate(getLayoutRes(), container, false);
        // Runs before viewCreated is set and before loadData, so subclasses can look up views that
        // loadData relies on.
        onViewInflated(rootView);
        viewCreated = true;
        // getUserVisibleHint is true by default, so a fragment outside a pager that changes the
        // hint loads here at creation.
        if (getUserVisibleHint() && !lazyLoaded) {
            loadData();
            lazyLoaded = true;
        }
        return rootView;
    }

    public abstract int getLayoutRes();

    public abstract void onViewInflated(View view);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags makes a recreated view load its data again.
        viewCreated = false;
        lazyLoaded = false;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (firstStart) {
            firstStart = false;
        } else {
            // Sent on every later start, for example when returning from another screen. The very
            // first start sends nothing.
            sendMessage(5, null);
        }
    }

    @Override
    public boolean shouldIgnore(int code) {
        return false;
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onRangeChanged(int start, int count) {
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public boolean accept(File file) {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The load waits for the view to exist. If the hint arrives first, onCreateView performs
        // the load instead. A page that comes into view again loads again.
        if (isVisibleToUser) {
            if (viewCreated) {
                loadData();
                lazyLoaded = true;
            }
        }
    }

    @Override
    public void onPositionChanged(int index) {
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadEnd() {
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onClear() {
    }

    @Override
    public void handleMessage(Message msg) {
    }

    public abstract int getTitleRes();

    /**
     * Sends the code and payload through ScreenEvents with this fragment as the source.
     */
    @Override
    public void sendMessage(int what, Object obj) {
        ScreenEvents.dispatch(this, what, obj);
    }
}
