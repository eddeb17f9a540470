package com.evrorex.tp005.utils;

public class TextFormatUtils {

    /** The text to show for a value that may be missing: null shows as nothing. */
    public static String gettext(String text) {
        // Non-null text is also trimmed, so text of only spaces shows as nothing.
        return text == null ? "" : text.trim();
    }
}
