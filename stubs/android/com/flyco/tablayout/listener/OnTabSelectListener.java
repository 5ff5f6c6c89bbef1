// Stand-in for FlycoTabLayout OnTabSelectListener: a tap on a tab (select) or on the current tab (reselect).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
