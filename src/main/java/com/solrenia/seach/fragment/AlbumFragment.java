/*
 * Shows one album tab of the media screen. newInstance stores the page number in the arguments.
 * onViewInflated attaches the adapter built in the constructor to album_list, and the page number
 * picks the tab title.
 */
package com.solrenia.seach.fragment;

import android.os.Bundle;
import android.view.View;

import com.solrenia.seach.R;

import app.ui.MediaTabActivity;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

/**
 * An album tab: the photos (page 0) or videos (page 1) found, in day sections.
 */
public class AlbumFragment extends AbstractFragment<SectionedRecyclerViewAdapter> {

    public static final String KEY_PAGE = "page";

    /**
     * The public no-argument constructor lets the system recreate the fragment; newInstance is the
     * way to give it a page.
     */
    public AlbumFragment() {
        // Made with the fragment, so the screen can add sections before the view exists.
        adapter = new SectionedRecyclerViewAdapter();
    }

    public static AlbumFragment newInstance(int page) {
        AlbumFragment fragment = new AlbumFragment();
        Bundle args = new Bundle();
        // Kept in the arguments rather than a field, so the page survives the fragment being
        // recreated.
        args.putInt(KEY_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    /** Shows what the scan has found for this page so far. */
    @Override
    public void loadData() {
        ((MediaTabActivity<?>) requireActivity()).pauseScanning();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_album;
    }

    @Override
    public void onViewInflated(View view) {
        setupRecyclerView(adapter, R.id.album_list, 3, true);
    }

    @Override
    public int getTitleRes() {
        // Any page other than 0 gets the video title; for example, page 1 and page 2 both read
        // R.string.video.
        return requireArguments().getInt(KEY_PAGE) == 0 ? R.string.photo : R.string.video;
    }
}
