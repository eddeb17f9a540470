package com.evrorex.tp005.mall;

/** One attribute choice of a goods item. */
public class Attr {
    /**
     * One of MallBean's attr1, attr2 or attr3.
     */
    public String name;
    public String id;
}
