package com.evrorex.tp005.domain;

/** One choice of a setting (a type, gender, education...), an area or a brand. */
public class SettingBean {
    /**
     * A row fills only the pair it belongs to; the other fields stay null.
     */
    public String id;
    public String name;
    public String areaid;
    public String areaname;
    public String brandid;
    public String brandname;
}
