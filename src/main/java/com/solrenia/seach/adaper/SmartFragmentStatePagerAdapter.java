/*
 * A FragmentStatePagerAdapter that keeps a map from page position to the fragment instantiated for
 * it. The map is filled in instantiateItem and emptied in destroyItem, so getFragment returns only
 * pages that currently exist. It returns null for pages the pager has destroyed or not yet
 * created.
 */
package com.solrenia.seach.adaper;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * A pager adapter that remembers the fragment it made for each page while that page exists.
 */
public abstract class SmartFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public SmartFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The base may return a fragment restored from saved state instead of calling getItem;
        // either way, that is the one that is kept.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The entry is removed before the base destroys the fragment, so getFragment never returns
        // a fragment that is being destroyed.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /** The fragment of page position, or null while the page does not exist. */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
