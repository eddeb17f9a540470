package com.evrorex.tp005.info;

/** An investment offer; addtime is in Unix seconds and favorite is "1" for a favourite. */
public class InfoBean {
    /**
     * Every field is text, as the server's reply gives it.
     */
    public String itemid;
    public String title;
    public String area;
    public String addtime;
    public String thumb;
    public String msg3;
    public String n1;
    public String n2;
    public String v1;
    public String v2;
    /**
     * Text, unlike the int in MallBean.favorite; compare it with "1".
     */
    public String favorite;

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }
}
