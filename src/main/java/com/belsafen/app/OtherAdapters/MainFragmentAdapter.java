/*
 * Feeds the main pager its pages: the count is fixed at four, and each position from 0 to 3 goes
 * to MainFragmentFactory for its fragment.
 */
package com.belsafen.app.OtherAdapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The main screen's four tabs (home, compete, note, mine), taken from MainFragmentFactory.
 */
public class MainFragmentAdapter extends FragmentPagerAdapter {
    private static final int TAB_COUNT = 4;

    public MainFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return MainFragmentFactory.getFragment(position);
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }
}
