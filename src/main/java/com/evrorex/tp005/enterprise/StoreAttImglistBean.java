package com.evrorex.tp005.enterprise;

/** One goods picture shown on a store's row. */
public class StoreAttImglistBean {
    /**
     * One of these is held in EnterpriseBean.mall_thumb for each picture.
     */
    public String thumb;
}
