/*
 * Holds one saved address as flat fields with getters. default_addr is the only field with a
 * setter, so the default flag can be moved without rebuilding the object.
 */
package com.fenvilin.uking.entity.model;

import java.io.Serializable;

/**
 * A saved address. Serializable because it is passed in Bundles and Intents. ztype is "send" or
 * "receive"; default_addr is 1 for the default address.
 */
public class Address implements Serializable {

    private String zid;
    private String ztype;
    /**
     * An int, so it is 0 when the value is absent, which reads as not the default.
     */
    private int default_addr;
    private String user_name;
    private String user_mobile;
    private String country;
    private String province;
    private String city;
    private String addr;
    /**
     * Kept as text, so leading zeros in a postal code survive.
     */
    private String post_code;

    public String getZid() {
        return zid;
    }

    public String getZtype() {
        return ztype;
    }

    public int getDefault_addr() {
        return default_addr;
    }

    public void setDefault_addr(int default_addr) {
        this.default_addr = default_addr;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddr() {
        return addr;
    }

    public String getPost_code() {
        return post_code;
    }
}
