package com.fenvilin.uking.entity.model;

/**
 * A goods category: its id and its name.
 */
public class GoodsType {

    private String zid;
    private String zname;

    public String getZid() {
        return zid;
    }

    public String getZname() {
        return zname;
    }
}
