package com.evrorex.tp005.job;

/** A job offer; addtime is in Unix seconds. */
public class JobBean {
    public String itemid;
    public String title;
    public String area;
    public String minsalary;
    public String maxsalary;
    /**
     * Unix seconds as text; multiply by 1000 to build a Date.
     */
    public String addtime;
    public String jobtype;
    public String total;
    public String thumb;
}
