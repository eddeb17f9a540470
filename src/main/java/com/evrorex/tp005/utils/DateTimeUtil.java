package com.evrorex.tp005.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

    /** Whole minutes in an age given in seconds; the callers add "分钟前". */
    public static String formatTime(long seconds) {
        // Integer division drops the remainder: 150 seconds gives "2".
        return String.valueOf(seconds / 60);
    }

    /** The day of a time given as a string of Unix seconds, as 2016-05-20. */
    public static String getnextFormatDate(String seconds) {
        // Input must be digits, or NumberFormatException is thrown; times 1000 turns seconds into
        // milliseconds.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
    }
}
