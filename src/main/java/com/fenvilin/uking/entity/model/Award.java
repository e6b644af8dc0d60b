package com.fenvilin.uking.entity.model;

/**
 * One entry of AwardMsg's orderlist: an award order and the address it is sent to (empty until
 * the user submits one).
 */
public class Award {

    private String zid;
    private String zname;
    private String create_time;
    private String receiver;
    private String receiver_mobile;
    private String receiver_addr;

    public String getZid() {
        return zid;
    }

    public String getZname() {
        return zname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getReceiver_mobile() {
        return receiver_mobile;
    }

    public String getReceiver_addr() {
        return receiver_addr;
    }
}
