/*
 * Holds one parcel row of the waiting list; the text fields come filled, and the device flips
 * isSelect through setSelect, its only setter.
 */
package com.fenvilin.uking.entity.model;

/**
 * A parcel waiting to be packed. isSelect is the list's selection state, false until setSelect
 * is called.
 */
public class OrderWaiting {

    private String zid;
    private String pic_url;
    private String ztype;
    private String store_name;
    private String parcel_state;
    private String create_time;
    private String express_num;
    /**
     * Kept as text, so leading zeros in the code survive.
     */
    private String take_code;
    /**
     * Nothing in this class resets it, so a reused object keeps its last selection.
     */
    private boolean isSelect;

    public String getZid() {
        return zid;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getZtype() {
        return ztype;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getParcel_state() {
        return parcel_state;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getExpress_num() {
        return express_num;
    }

    public String getTake_code() {
        return take_code;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
