package com.evrorex.tp005.domain;

/** The server's answer to an action: a status code and its message. */
public class TongYongBean {
    /**
     * This is text; Login treats "1" as success.
     */
    public String status;
    public String msg;
}
