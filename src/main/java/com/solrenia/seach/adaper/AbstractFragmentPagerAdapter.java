/*
 * A two-page pager that asks the activity to create the fragment for each position and titles the
 * pages with the photo and video strings.
 */
package com.solrenia.seach.adaper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solrenia.seach.R;

import app.ui.BaseScanActivity;

public abstract class AbstractFragmentPagerAdapter<T extends BaseScanActivity> extends SmartFragmentStatePagerAdapter {
    public T activity;

    public AbstractFragmentPagerAdapter(FragmentManager fm, T activity) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The fixed count of two matches the two titled positions in getPageTitle. Any other
        // position would get an empty title.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.createFragment(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return activity.getString(R.string.photo);

            case 1:
                return activity.getString(R.string.video);

            default:
                return "";
        }
    }
}
