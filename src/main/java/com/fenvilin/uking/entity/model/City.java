package com.fenvilin.uking.entity.model;

/**
 * A city tag with its selection state, false unless set.
 */
public class City {

    private String city;
    private boolean isSelect;

    public String getCity() {
        return city;
    }

    public boolean isSelect() {
        return isSelect;
    }
}
