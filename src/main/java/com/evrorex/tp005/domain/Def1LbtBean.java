package com.evrorex.tp005.domain;

/** One advertisement: its picture and title. */
public class Def1LbtBean {
    public String thumb;
    public String title;

    /**
     * Returns the same value as the public thumb field.
     */
    public String getThumb() {
        return thumb;
    }
}
