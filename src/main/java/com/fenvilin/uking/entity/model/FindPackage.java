/*
 * Holds four string fields with getters and setters, and implements Serializable so it can pass
 * through Java serialization. No serialVersionUID is declared, so the JVM computes one from the
 * class shape. Adding or removing a field therefore makes copies serialized earlier unreadable.
 */
package com.fenvilin.uking.entity.model;

import java.io.Serializable;

public class FindPackage implements Serializable{

    private String zid;
    private String express_num;
    private String express_company;
    private String pic_url;

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getZid() {
        return zid;
    }

    public void setZid(String zid) {
        this.zid = zid;
    }


    public String getExpress_num() {
        return express_num;
    }

    public void setExpress_num(String express_num) {
        this.express_num = express_num;
    }

    public String getExpress_company() {
        return express_company;
    }

    public void setExpress_company(String express_company) {
        this.express_company = express_company;
    }
}
