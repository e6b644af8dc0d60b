package com.fenvilin.uking.entity.model;

/**
 * A home-page banner. flag "startPage" marks the splash advert. event "view" opens url (a path
 * relative to the site) inside the app, any other value opens url outside, and null means the
 * banner is not clickable.
 */
public class HomeBanner {

    private String flag;
    private String pic_url;
    private String url;
    private String event;

    public String getFlag() {
        return flag;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getUrl() {
        return url;
    }

    public String getEvent() {
        return event;
    }
}
