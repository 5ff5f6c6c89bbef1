/*
 * Turns timestamp text into display strings and gives the weekday name for a Date.
 */
package com.belsafen.app.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间处理工具类
 */

public class TimeUtils {

    private static final int WEEKDAYS = 7;
    private static final String[] WEEK = {"星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 计算距离当前时间已经多久的时间，的时间文本
     *
     * @param time 需要处理的时间文本
     * @return 返回的时间文本字符串
     */
    public static String getTimeDistance(String time) {
        if (time == null) return "";
        // Removes whitespace, hyphens and colons so that text shaped like yyyy-MM-dd HH:mm:ss
        // matches the compact yyyyMMddHHmmss pattern below.
        time = time.replaceAll("[[\\s-:punct:]]", "");         //去除符号
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            Date startTime = sdf.parse(time);
            Date endTime = new Date();
            long distance = endTime.getTime() - startTime.getTime();//时间距离
            // A start time in the future gives a negative distance and also lands here.
            if (distance < 60 * 1000) return "刚刚";                                 //小于1分钟显示刚刚
            // The long division already truncates, so 150000 ms gives 2 and the text "2分钟前". The
            // floor and Double steps do not change the value.
            if (distance < 60 * 60 * 1000) return String.format("%s分钟前", new Double(Math.floor(distance / (60 * 1000))).intValue());    //小于1小时显示分钟
            // For example, 7200000 ms divided by 3600000 gives 2, which shows as "2小时前". A full
            // day in milliseconds, 86400000, still fits in an int.
            if (distance < 24 * 60 * 60 * 1000) return String.format("%s小时前", new Double(Math.floor(distance / (60 * 60 * 1000))).intValue());         //小于1天显示小时
            Calendar calendar = Calendar.getInstance();
            Calendar calendarEnd = Calendar.getInstance();
            calendar.setTime(startTime);
            calendarEnd.setTime(endTime);
            // Beyond one day, a time in the current calendar year drops the year. Older times show
            // the full date.
            if (calendar.get(Calendar.YEAR) == calendarEnd.get(Calendar.YEAR)) {
                return new SimpleDateFormat("MM-dd HH:mm").format(startTime);
            }
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(startTime);                 //显示年月日
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * 从一个包含了年月日的时间文本中，获取年月日yyyy-MM-dd
     *
     * @param time 日期文本
     * @return 日期文本yyyy-MM-dd
     */
    public static String getYMDFromAll(String time) {
        if (time == null) return "";
        // Uses the same clean-up and parse as getTimeDistance but keeps only the date part. A
        // parse failure returns "".
        time = time.replaceAll("[[\\s-:punct:]]", "");         //去除符号
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            Date startTime = sdf.parse(time);
            return new SimpleDateFormat("yyyy-MM-dd").format(startTime);                 //显示年月日
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * 判断时间date属于星期中的哪一天
     *
     * @param date 参入的时间date
     * @return 返回星期的文本
     */
    public static String DateToWeek(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar numbers days from 1 (Sunday) to 7 (Saturday), so dayIndex - 1 indexes WEEK,
        // which starts with Sunday.
        int dayIndex = cal.get(Calendar.DAY_OF_WEEK);//获取日期所在周的第几日
        if (dayIndex < 1 || dayIndex > WEEKDAYS) {
            return null;
        }
        return WEEK[dayIndex - 1];
    }
}
