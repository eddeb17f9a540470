package com.evrorex.tp005.utils;

public class DateTimeUtil {

    /** Whole minutes in an age given in seconds; the callers add "分钟前". */
    public static String formatTime(long seconds) {
        return String.valueOf(seconds / 60);
    }
}
