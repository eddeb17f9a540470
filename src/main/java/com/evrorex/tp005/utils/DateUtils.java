package com.evrorex.tp005.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** The day of a time given in milliseconds, as 2016-05-20. */
    public static String getDateToStringdate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /** How long ago a time given in milliseconds was: 刚刚, N分钟前, N小时前 or N天前. */
    public static String getDiffTime(long millis) {
        // A future time clamps to 0 and so reads 刚刚.
        long seconds = Math.max(0, (System.currentTimeMillis() - millis) / 1000);
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 60 * 60) {
            // For example, 3599 seconds gives 59分钟前, while 3600 moves up to 1小时前.
            return seconds / 60 + "分钟前";
        } else if (seconds < 24 * 60 * 60) {
            return seconds / (60 * 60) + "小时前";
        }
        return seconds / (24 * 60 * 60) + "天前";
    }
}
