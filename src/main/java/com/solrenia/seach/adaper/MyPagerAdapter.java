/*
 * A pager backed by a fragment list the caller supplies. The count and items come straight from
 * that list. Positions 0 and 1 are titled with the application's photo and video strings.
 */
package com.solrenia.seach.adaper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solrenia.seach.R;

import java.util.ArrayList;
import java.util.List;

import app.events.AppApplication;

public class MyPagerAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments = new ArrayList<>();

    public MyPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public void setFragments(List<Fragment> fragments) {
        // Keeps the given list itself, not a copy, so later edits by the caller change what
        // getCount and getItem return. The pager is not told of the change here.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                    // Titles are read through the application instance, so the adapter needs no
                    // activity. Positions past 1 get an empty title.
                    return AppApplication.getInstance().getString(R.string.photo);

            case 1:
                    return AppApplication.getInstance().getString(R.string.video);

            default:
                return "";
        }
    }
}
