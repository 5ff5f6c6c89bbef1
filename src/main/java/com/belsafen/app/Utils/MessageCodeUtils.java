/*
 * Keeps past send times as one comma-separated string of millisecond stamps. It reads them back
 * keeping only those less than an hour old, and compares their count with MAX_SEND_COUNT. Each
 * save rewrites the list, so older stamps are dropped from storage.
 */
package com.belsafen.app.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belsafen.app.FrameWork.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信验证码发送频率限制：一小时内最多成功发送 MAX_SEND_COUNT 次，发送时间存于 SharedPreferences。
 */
public class MessageCodeUtils {
    private static final String SP_NAME = "SP_MESSAGE_CODE";
    private static final String KEY_SEND_TIMES = "KEY_SEND_TIMES";
    private static final int MAX_SEND_COUNT = 5;
    /**
     * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
     */
    private static final long PERIOD = 60 * 60 * 1000;

    /**
     * 最近一小时内成功发送的次数未满 MAX_SEND_COUNT 时可以发送
     */
    public static boolean canSendMsg() {
        // With five stamps less than an hour old the size is 5, which is not below 5, so this
        // returns false until the oldest stamp ages out.
        return recentSendTimes().size() < MAX_SEND_COUNT;
    }

    /**
     * 记录一次成功发送（服务器返回 code 0 之后调用）
     */
    public static void saveSendMsg() {
        List<String> times = recentSendTimes();
        times.add(String.valueOf(System.currentTimeMillis()));
        // commit writes synchronously, so a check right after this call sees the new stamp.
        sp().edit().putString(KEY_SEND_TIMES, TextUtils.join(",", times)).commit();
    }

    /**
     * 一小时内的发送时间（毫秒）
     */
    private static List<String> recentSendTimes() {
        List<String> recent = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (String time : sp().getString(KEY_SEND_TIMES, "").split(",")) {
            // Empty pieces, such as the one from a never-written key, are skipped before parsing.
            if (!TextUtils.isEmpty(time) && now - Long.parseLong(time) < PERIOD) {
                recent.add(time);
            }
        }
        return recent;
    }

    private static SharedPreferences sp() {
        return MyApplication.mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
