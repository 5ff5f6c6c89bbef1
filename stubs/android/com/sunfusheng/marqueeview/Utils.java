// Stand-in for MarqueeView's Utils: screen measures.
package com.sunfusheng.marqueeview;

import android.app.Activity;
import android.util.DisplayMetrics;

public class Utils {
    public static int getWindowWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
