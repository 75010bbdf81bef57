/*
 * Formats millisecond timestamps for display, either with a fixed pattern or as the age relative
 * to now.
 */
package com.zenbefen.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataConvertUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * A detail page's time, e.g. 2026-12-17 15:30.
     */
    public static String standard_MixDetail(long time) {
        return getRefrshTime(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * A list row's time: 刚刚, n分钟前 and n小时前 within a day, then the date, e.g. 12-17.
     */
    public static String standard_MixList(long time) {
        long passed = System.currentTimeMillis() - time;
        // Future times (negative age) and ages of a day or more fall back to the date.
        if (passed < 0 || passed >= DAY) {
            return getRefrshTime(time, "MM-dd");
        }
        if (passed < MINUTE) {
            return "刚刚";
        }
        if (passed < HOUR) {
            // Whole minutes, floored: 150000 ms gives 2分钟前.
            return passed / MINUTE + "分钟前";
        }
        return passed / HOUR + "小时前";
    }

    public static String getRefrshTime(long time, String pattern) {
        // SimpleDateFormat is not thread-safe, so each call makes its own; the device's default
        // time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
