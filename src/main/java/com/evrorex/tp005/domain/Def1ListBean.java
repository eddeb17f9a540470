package com.evrorex.tp005.domain;

/** An exhibition row; addtime is in Unix seconds. */
public class Def1ListBean {
    public String itemid;
    public String title;
    public String city;
    public String address;
    /**
     * Unix seconds as text; multiply by 1000 to build a Date.
     */
    public String addtime;
    public String thumb;
}
