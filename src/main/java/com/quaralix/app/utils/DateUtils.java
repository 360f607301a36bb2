/*
 * Parses date strings into Joda DateTime values, formats dates as relative day labels or clock
 * times, and computes the start and end of today or of a past month in epoch milliseconds.
 * getDatetime does its work in three static fields that every call shares. Parse failures return
 * null or an empty string instead of throwing.
 */
package com.quaralix.app.utils;

import com.google.common.primitives.Ints;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * 时间相关工具类
 * 1. forPattern (String time)
 *   时间字符串 yyyy-MM-dd HH:mm:ss  转为 DateTime 对象
 * 2. 今天/本月 起止时间戳
 */

public class DateUtils {
    /** 将 time 转为 DateTime，失败返回 null**/
    public static DateTime forPattern(String time, String pattern) {
        DateTime dt = null;
        try {
            // An empty pattern falls back to Joda's default ISO parser. Any parse failure,
            // including a null pattern, is caught and yields null.
            if (pattern.equals("")){
                dt = DateTime.parse(time);
            }else{
                dt = DateTime.parse(time, DateTimeFormat.forPattern(pattern));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dt;
    }

    public static DateTime forPattern(String time) {
        DateTime dt = null;
        try {
            dt = DateTime.parse(time, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dt;
    }

    private static String dateLabel;  // yyyy-MM-dd
    private static String compareDate;  // yyyy-MM-dd
    private static long timeMillis;

    /**
     * 获取时间
     *
     * @return 特殊 Date 转成 "今天|明天|后天" Time
     */
    public static String getDatetime(DateTime dt) {
        // Each pass adds i whole days of milliseconds to the current time and compares dates only.
        // For example, a dt of tomorrow at 14:05 matches at i=1 and returns "明天 14:05". Once
        // replaced, the label no longer looks like a date, so later passes cannot match.
        dateLabel = dt.toString("yyyy-MM-dd");
        for (int i = 0; i < 3; i++) {
            timeMillis = System.currentTimeMillis() + i*24*60*60*1000;
            compareDate = new DateTime(timeMillis).toString("yyyy-MM-dd");
            if (dateLabel.equals(compareDate)) {
                if (i == 0) {
                    dateLabel = "今天";
                } else if (i == 1) {
                    dateLabel = "明天";
                } else if (i == 2) {
                    dateLabel = "后天";
                }
            }
        }

        return dateLabel+" "+dt.toString("HH:mm");
    }

    /**
     * 将当天零点起的分钟数转为时间
     *
     * @param time 分钟数
     * @return HH:mm，解析失败返回空字符串
     */
    public static String getOnLineTime(String time) {
        String str = "";
        try{
            DateTime dt = new DateTime();
            DateTime dt1 = new DateTime(dt.getYear(),dt.getMonthOfYear(),dt.getDayOfMonth(),0,0,0);
            // Guava's tryParse returns null for non-numeric text. Unboxing that null throws, the
            // exception is caught, and the method returns "". For example, "90" gives "01:30".
            dt1 = dt1.plusMinutes(Ints.tryParse(time));
            str = dt1.toString("HH:mm");
        }catch (Exception e){
            e.printStackTrace();
        }
        return str;
    }

    /** 获取今天00：00：00的时间戳**/
    public static long getTodayStartMills(){
        // Sets hour, minute and second to their minimum in the default time zone.
        long start = DateTime.now().hourOfDay().withMinimumValue()
                .minuteOfHour().withMinimumValue()
                .secondOfMinute().withMinimumValue().getMillis();
        if (String.valueOf(start).length() == 10){
            return start*1000L;
        }
        return start;
    }

    /** 获取今天23：59：59的时间戳**/
    public static long getTodayEndMills(){
        long end = DateTime.now().hourOfDay().withMaximumValue()
                .minuteOfHour().withMaximumValue()
                .secondOfMinute().withMaximumValue().getMillis();
        if (String.valueOf(end).length() == 10){
            return end*1000L;
        }
        return end;
    }

    /** 获取n个月前当月第一天00：00：00的时间戳 (n==0 本月第一天00：00：00的时间戳)**/
    public static long getMonthStartMills(int n){
        // For example, n=1 in March gives 1 February 00:00:00.
        long start = DateTime.now().minusMonths(n).dayOfMonth().withMinimumValue()
                .hourOfDay().withMinimumValue()
                .minuteOfHour().withMinimumValue()
                .secondOfMinute().withMinimumValue().getMillis();
        if (String.valueOf(start).length() == 10){
            return start*1000L;
        }
        return start;
    }

    /** 获取n个月前当月最后一天23：59：59的时间戳 (n==0 本月最后一天23：59：59的时间戳)**/
    public static long getMonthEndMills(int n){
        // Taking the day-of-month maximum follows each month's length. For example, n=1 in March
        // of a non-leap year gives 28 February 23:59:59.
        long end = DateTime.now().minusMonths(n).dayOfMonth().withMaximumValue()
                .hourOfDay().withMaximumValue()
                .minuteOfHour().withMaximumValue()
                .secondOfMinute().withMaximumValue().getMillis();
        if (String.valueOf(end).length() == 10){
            return end*1000L;
        }
        return end;
    }

}
