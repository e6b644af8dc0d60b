/*
 * Holds two string fields, zcode and name_cn, each null until its setter is called.
 */
package com.fenvilin.uking.entity.model;

/**
 * 物流公司列表项
 */

public class ExpressCompany {

    private String zcode;
    private String name_cn;

    public String getZcode() {
        return zcode;
    }

    public void setZcode(String zcode) {
        this.zcode = zcode;
    }

    public String getName_cn() {
        return name_cn;
    }

    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
    }

}
