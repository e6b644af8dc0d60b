/*
 * Holds the detail of one parcel as private fields, each read through a getter that hands back the
 * field unchanged; there are no setters, so the values are whatever the object was filled with.
 * The two photo lists share the nested PicBean type, which carries only a picture address.
 */
package com.fenvilin.uking.entity.model;

import java.util.List;

/**
 * The detail of a parcel on its way to, or in, a warehouse. parcel_state "已入库" means it has
 * arrived. instore_bill holds the receipt photo; instore_time and instore_pic may be null.
 */
public class WaitingPackageDetail {

    private String store_name;
    private String parcel_state;
    private String express_num;
    private String take_code;
    private String tar_store_zid;
    private String tar_express_zid;
    private String sender;
    private String parcel_type;
    private String goods;
    private String remark;
    /**
     * Times are held as plain strings, so any parsing, ordering or formatting falls to the caller.
     */
    private String create_time;
    private String pick_time;
    private String express_company;
    private String instore_time;
    /**
     * getInstore_bill and getInstore_pic return these list objects themselves, not copies, so
     * changes made through a returned list show up here; check for null before iterating.
     */
    private List<PicBean> instore_bill;
    private List<PicBean> instore_pic;

    public String getStore_name() {
        return store_name;
    }

    public String getParcel_state() {
        return parcel_state;
    }

    public String getExpress_num() {
        return express_num;
    }

    public String getTake_code() {
        return take_code;
    }

    public String getTar_store_zid() {
        return tar_store_zid;
    }

    public String getTar_express_zid() {
        return tar_express_zid;
    }

    public String getSender() {
        return sender;
    }

    public String getParcel_type() {
        return parcel_type;
    }

    public String getGoods() {
        return goods;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPick_time() {
        return pick_time;
    }

    public String getExpress_company() {
        return express_company;
    }

    public String getInstore_time() {
        return instore_time;
    }

    public List<PicBean> getInstore_bill() {
        return instore_bill;
    }

    public List<PicBean> getInstore_pic() {
        return instore_pic;
    }

    /**
     * One photo.
     */
    public static class PicBean {

        private String pic_url;

        public String getPic_url() {
            return pic_url;
        }
    }
}
