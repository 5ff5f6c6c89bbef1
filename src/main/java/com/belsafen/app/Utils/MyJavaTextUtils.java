/*
 * Turns server time text into display strings. Each formatter parses through getDateFromStr, which
 * keeps only the digits, then prints with its own pattern. Text that cannot be parsed gives an
 * empty string rather than null. The relative-time and full year-month-day helpers hand the text
 * to TimeUtils instead.
 */
package com.belsafen.app.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 服务器时间文本（yyyyMMddHHmmss 或 yyyyMMdd，可带分隔符）的格式化
 */
public class MyJavaTextUtils {

    /**
     * 距现在多久，如“刚刚”“5分钟前”
     */
    public static String getTimeDistance(String time) {
        return TimeUtils.getTimeDistance(time);
    }

    /**
     * 完整时间中的年月日 yyyy-MM-dd
     */
    public static String getYMDStrFromAll(String time) {
        return TimeUtils.getYMDFromAll(time);
    }

    /**
     * 完整时间中的时分秒 HH:mm:ss
     */
    public static String getHMSStrFromAll(String time) {
        return format(time, "HH:mm:ss");
    }

    /**
     * 完整时间中的月日 MM-dd
     */
    public static String getMDStrFromAll(String time) {
        return format(time, "MM-dd");
    }

    /**
     * 日期中的月日 MM月dd日
     */
    public static String getMDSFromStr(String time) {
        return format(time, "MM月dd日");
    }

    /**
     * 日期 yyyy-MM-dd
     */
    public static String getYMDStr(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * 日期中的年月 yyyy/MM
     */
    public static String getYMFromStr(String time) {
        return format(time, "yyyy/MM");
    }

    /**
     * 日期中的日 dd
     */
    public static String getDayFromStr(String time) {
        return format(time, "dd");
    }

    /**
     * 解析 yyyyMMddHHmmss 或 yyyyMMdd（分隔符和毫秒忽略），无法解析时返回 null
     */
    public static Date getDateFromStr(String time) {
        if (time == null) return null;
        // Stripping non-digits lets separators and fractional seconds through: a 17-digit stamp
        // with milliseconds keeps its first 14 digits, and a dashed date keeps its 8.
        String digits = time.replaceAll("\\D", "");
        try {
            // Fewer than 8 digits matches neither branch and falls through to null; a parse
            // failure is printed and also returns null.
            if (digits.length() >= 14) return new SimpleDateFormat("yyyyMMddHHmmss").parse(digits.substring(0, 14));
            if (digits.length() >= 8) return new SimpleDateFormat("yyyyMMdd").parse(digits.substring(0, 8));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String format(String time, String pattern) {
        Date date = getDateFromStr(time);
        // A new SimpleDateFormat per call avoids sharing an instance of that class, which is not
        // thread-safe.
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }
}
