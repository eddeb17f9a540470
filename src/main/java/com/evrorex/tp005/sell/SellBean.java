package com.evrorex.tp005.sell;

/** A supply offer; addtime is in Unix seconds and favorite is "1" for a favourite. */
public class SellBean {
    public String itemid;
    public String title;
    public String area;
    public String msg3;
    public String price;
    public String minamount;
    public String unit;
    public String thumb;
    public String addtime;
    /**
     * Text in which "1" marks a favourite, as in InfoBean; MallBean uses an int.
     */
    public String favorite;

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }
}
