/*
 * Holds one store's details as fields with getters and setters, plus an isSelect flag that stays
 * false until setSelect is called. No method validates or derives any value.
 */
package com.fenvilin.uking.entity.model;

public class Store {

    /**
     * area_num and zip are Strings, so a value such as "010" keeps its leading zero instead of
     * becoming 10.
     */
    private String area_num;
    /**
     * An int rather than a boolean; it reads 0 when never set.
     */
    private int boolflag;
    private String city;
    /**
     * lat and lng are Strings. Double.parseDouble throws NumberFormatException on "" and
     * NullPointerException on null, so check them before using them as coordinates.
     */
    private String lat;
    private String lng;
    private String store_addr;
    private String store_charge;
    /**
     * Kept as a String like zip, so leading zeros and separators are preserved.
     */
    private String store_phone;
    private String recommend;
    private String zid;
    /**
     * Paired with isSelect() and setSelect(), so bean tools see a boolean property named select.
     */
    private boolean isSelect;
    private String store_name;
    private String zip;

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getArea_num() {
        return area_num;
    }

    public void setArea_num(String area_num) {
        this.area_num = area_num;
    }

    public int getBoolflag() {
        return boolflag;
    }

    public void setBoolflag(int boolflag) {
        this.boolflag = boolflag;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getStore_addr() {
        return store_addr;
    }

    public void setStore_addr(String store_addr) {
        this.store_addr = store_addr;
    }

    public String getStore_charge() {
        return store_charge;
    }

    public void setStore_charge(String store_charge) {
        this.store_charge = store_charge;
    }

    public String getStore_phone() {
        return store_phone;
    }

    public void setStore_phone(String store_phone) {
        this.store_phone = store_phone;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getZid() {
        return zid;
    }

    public void setZid(String zid) {
        this.zid = zid;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
