package com.evrorex.tp005.mall;

/** A goods item; favorite is 1 when the signed-in member keeps it as a favourite. */
public class MallBean {
    public String itemid;
    public String title;
    public String thumb;
    public String price;
    public String sales;
    public String unit;
    public String minamount;
    /**
     * An int, unlike favorite in SellBean and InfoBean, which is text.
     */
    public int favorite;
    public String a1, a2, a3;
    public String p1, p2, p3;
    public String n1, n2, n3;
    public Attr attr1, attr2, attr3;
}
