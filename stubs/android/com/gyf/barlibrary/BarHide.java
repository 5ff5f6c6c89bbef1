// Stand-in for ImmersionBar (barlibrary) BarHide: which system bars to hide.
package com.gyf.barlibrary;

public enum BarHide {
    /** Hides both the status and the navigation bar (full screen). */
    FLAG_HIDE_BAR
}
