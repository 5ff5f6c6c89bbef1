// Stand-in for LitePal's org.litepal.util.LogUtil: debug lines go to android.util.Log.
package org.litepal.util;

import android.util.Log;

public class LogUtil {

    public static void d(String tagName, String message) {
        Log.d(tagName, String.valueOf(message));
    }
}
