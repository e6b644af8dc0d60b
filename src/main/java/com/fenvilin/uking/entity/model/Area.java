package com.fenvilin.uking.entity.model;

/**
 * A region of area/list.htm: its id, name and telephone dialing code (area_num, as on Store).
 * Shown by name in AddressSelectDialog and SelectCountryActivity.
 */
public class Area {

    private String zid;
    private String name;
    private String area_num;

    public String getZid() {
        return zid;
    }

    public String getName() {
        return name;
    }

    public String getArea_num() {
        return area_num;
    }
}
