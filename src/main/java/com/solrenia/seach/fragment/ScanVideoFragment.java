/*
 * Reuses the photo scan page for videos, changing only the media type it reports.
 */
package com.solrenia.seach.fragment;

/**
 * Video scan page: the photo page's grid, progress and recovery, for videos.
 */
public class ScanVideoFragment extends ScanPhotoFragment {

    public static ScanVideoFragment newInstance(boolean useCustomDir) {
        // This static field is shared by every photo and video page, so the last newInstance call
        // decides it for both.
        ScanPhotoFragment.useCustomDir = useCustomDir;
        return new ScanVideoFragment();
    }

    @Override
    public String getMediaType() {
        return "video";
    }
}
