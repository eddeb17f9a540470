/*
 * Plain fields for one store. mall_thumb holds its goods pictures, and counts such as fans, agree
 * and hits are kept as strings.
 */
package com.evrorex.tp005.enterprise;

import java.util.List;

/** A store; logintime is in Unix seconds. */
public class EnterpriseBean {
    public String userid;
    public String username;
    public String thumb;
    public String company;
    public List<StoreAttImglistBean> mall_thumb;
    public String area;
    public String address;
    public String new_title;
    public String bgimg;
    public String fans;
    public String logintime;
    public String agree;
    public String hits;
}
