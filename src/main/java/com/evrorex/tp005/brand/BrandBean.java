/*
 * Public string fields only, with no behaviour; one object per brand.
 */
package com.evrorex.tp005.brand;

/** A brand row. */
public class BrandBean {
    public String itemid;
    public String thumb;
    public String title;
    public String address;
    public String homepage;
}
