package com.evrorex.tp005.domain;

import java.util.List;

/** A top-level area with its cities. */
public class City {
    public String areaid;
    public String areaname;
    public List<ErCity> childs;
    /**
     * Selection state set by the screen through setIscheck.
     */
    public boolean ischeck;

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
