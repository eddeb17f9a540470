package com.evrorex.tp005.domain;

/** A city inside a top-level area. */
public class ErCity {
    /**
     * Listed under a City in that City's childs field.
     */
    public String areaid;
    public String areaname;
}
