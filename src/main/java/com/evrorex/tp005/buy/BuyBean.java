package com.evrorex.tp005.buy;

/** A buying request; addtime is in Unix seconds. */
public class BuyBean {
    public String itemid;
    public String title;
    public String msg3;
    public String introduce;
    /**
     * Unix seconds as text; getnextFormatDate turns this into a day.
     */
    public String addtime;
    public String thumb;
    public String area;
    public String address;
    public String mobile;
}
