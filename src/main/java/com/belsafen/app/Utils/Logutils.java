/*
 * Wraps android.util.Log so that debug, info and error output is dropped when
 * MyApplication.isReleaseVersion is true.
 */
package com.belsafen.app.Utils;

import android.util.Log;

import com.belsafen.app.FrameWork.MyApplication;

/**
 * 日志工具：正式版（MyApplication.isReleaseVersion）不输出。
 */
public class Logutils {

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        if (!MyApplication.isReleaseVersion) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (!MyApplication.isReleaseVersion) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (!MyApplication.isReleaseVersion) Log.e(tag, String.valueOf(msg));
    }

    public static String getStackTraceString(Throwable tr) {
        // Not gated by the release flag, so the string is built in every build.
        return Log.getStackTraceString(tr);
    }
}
