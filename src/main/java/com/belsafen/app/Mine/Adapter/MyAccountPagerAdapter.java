package com.belsafen.app.Mine.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.belsafen.app.OtherAdapters.FragmentAdapter;

import java.util.List;

/**
 * The record tabs of my account: one fragment per title.
 */
public class MyAccountPagerAdapter extends FragmentAdapter {
    public MyAccountPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
