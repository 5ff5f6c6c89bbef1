package com.belsafen.app.Mine.Adapter;

import android.support.v4.app.FragmentManager;

import com.belsafen.app.Mine.Fragment.UserCenterChildFragment;
import com.belsafen.app.OtherAdapters.FragmentAdapter;

import java.util.List;

/**
 * The tabs of a user's centre: one child fragment per title.
 */
public class UserCenterPagerAdapter extends FragmentAdapter {
    public UserCenterPagerAdapter(FragmentManager fm, List<UserCenterChildFragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
