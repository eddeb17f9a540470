package com.evrorex.tp005.domain;

/** A category, a type or an area, as the column, my_type and area replies give them. */
public class CateListBean {
    /**
     * Only the fields a reply carries are set; the rest stay null.
     */
    public String catid;
    public String catname;
    public String typeid;
    public String typename;
    public String thumb;
    public String introduce;
    public String name;
    public String areaid;
    public String areaname;
}
