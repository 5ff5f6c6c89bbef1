/*
 * Hands out one fragment per main tab position from 0 to 3. It creates each fragment on the first
 * request and caches it in a static map, so later calls return the same instance.
 */
package com.belsafen.app.OtherAdapters;

import android.support.v4.app.Fragment;

import com.belsafen.app.Compete.CompeteFragment;
import com.belsafen.app.Home.Fragment.HomeFragment;
import com.belsafen.app.Mine.Fragment.MineFragment;
import com.belsafen.app.Note.Fragment.NoteFragment;

import java.util.HashMap;

public class MainFragmentFactory {
  private static HashMap<Integer, Fragment> mSavedFragment = new HashMap<>();

  public static Fragment getFragment(int positon){
    Fragment fragment = mSavedFragment.get(positon);
    // Positions other than 0 to 3 match no case, so null is cached and returned, and every later
    // call for them misses again.
    if (fragment==null){
      switch (positon){
        case 0: fragment = new HomeFragment();break;
        case 1: fragment = new CompeteFragment();break;
        case 2: fragment = new NoteFragment();break;
        case 3: fragment = new MineFragment();break;

      }
      mSavedFragment.put(positon,fragment);
    }
    return fragment;
  }
}
