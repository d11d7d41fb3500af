/*
 * Formats the current time as text for IDs, display and file names, parses display text back to
 * milliseconds, and turns display text into a relative label. Each formatter is built per call
 * with the China locale.
 */
package com.syvolin.carnumpro.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 时间文本统一为 "yyyy-MM-dd HH:mm:ss"（列表与导出里显示的时间）
 */
public class TimeUtils {
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 按时间生成的唯一编号，例如 20240501120000123 再加三位随机数
     */
    public static String createID() {
        // The suffix is 100 plus a value from 0 to 899, so it is always three digits, from 100 to
        // 999.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date()) + (100 + new Random().nextInt(900));
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat(FORMAT, Locale.CHINA).format(new Date());
    }

    /**
     * 导出文件名里的日期，例如 2024-05-01
     */
    public static String getAlarmTimeDay() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 时间文本转毫秒，无法解析返回 0
     */
    public static long getLongTime(String time) {
        try {
            // Text that does not match the pattern, or null, makes parse throw, and the result
            // becomes 0.
            return new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 距现在多久：刚刚、5分钟前、3小时前、2天前
     */
    public static String format(String time) {
        // Unparseable text gives 0, so diff is the whole epoch time and the label is a large day
        // count. A future time gives a negative minute and falls into 刚刚. Example: a diff of 150
        // minutes gives 150 / 60 = 2, so 2小时前, because integer division truncates.
        long diff = System.currentTimeMillis() - getLongTime(time);
        long minute = diff / 60000;
        if (minute < 1) {
            return "刚刚";
        } else if (minute < 60) {
            return minute + "分钟前";
        } else if (minute < 60 * 24) {
            return minute / 60 + "小时前";
        } else {
            return minute / (60 * 24) + "天前";
        }
    }
}
