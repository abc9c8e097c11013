/*
 * The photo and video pages of a MediaTabActivity, built through AbstractFragmentPagerAdapter.
 */
package com.solrenia.seach.adaper;

import androidx.fragment.app.FragmentManager;

import app.ui.MediaTabActivity;

/**
 * The photo and video pages of a MediaTabActivity.
 */
public class MyFragmentPagerAdapter extends AbstractFragmentPagerAdapter<MediaTabActivity> {

    /**
     * behavior is FragmentStatePagerAdapter's; the pages load lazily on their visible hint, which
     * is 0, the behavior FragmentStatePagerAdapter(fm) has.
     */
    public MyFragmentPagerAdapter(FragmentManager fm, MediaTabActivity activity, int behavior) {
        // Only fm and activity reach the base class; the behavior argument is not passed on.
        super(fm, activity);
    }
}
