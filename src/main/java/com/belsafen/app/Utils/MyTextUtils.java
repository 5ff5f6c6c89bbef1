/*
 * Gives Java callers plain static methods over MyTextUtilsKT's companion, adding null and empty
 * guards where Java callers need them.
 */
package com.belsafen.app.Utils;

import android.text.TextUtils;
import android.widget.TextView;

import java.util.Date;

/**
 * Java 调用的文本工具，与 MyTextUtilsKT 相同的功能交给它处理。
 */
public class MyTextUtils {

    /**
     * 输入为空白时提示 msg 并返回 ""，否则返回输入的文本（从不返回 null）
     */
    public static String checkBlank(TextView textView, String msg) {
        String text = MyTextUtilsKT.Companion.checkBlank(textView, msg);
        // A null from the Kotlin side becomes an empty string, so callers can use the result
        // without a null check.
        return text == null ? "" : text;
    }

    /**
     * yyyy-MM-dd
     */
    public static String dataToYMD(Date date) {
        return MyTextUtilsKT.Companion.dateToYMD(date);
    }

    /**
     * yyyyMMdd
     */
    public static String dateToYMDWithoutSymbol(Date date) {
        return MyTextUtilsKT.Companion.dateToYMDWithoutSymbol(date);
    }

    /**
     * yyyyMMdd 转 yyyy-MM-dd；没有日期（null 或空）时返回 ""
     */
    public static String formatDateToYMD(String date) {
        // The empty check runs first, so null or empty text never reaches the Kotlin formatter.
        return TextUtils.isEmpty(date) ? "" : MyTextUtilsKT.Companion.formatDateToYMD(date);
    }

    /**
     * yyyy-MM-dd 或 yyyyMMdd 中的年、月、日；无法解析时返回 null
     */
    public static int[] getYMD(String date) {
        try {
            Integer[] ymd = MyTextUtilsKT.Companion.getYMD(date);
            // Copying unboxes each Integer; a short array or a null element throws and is caught
            // below, giving null.
            return ymd == null ? null : new int[]{ymd[0], ymd[1], ymd[2]};
        } catch (Exception e) {
            return null;
        }
    }

    public static String buildCommentStr(String commentCount) {
        return MyTextUtilsKT.Companion.buildCommentStr(commentCount);
    }
}
