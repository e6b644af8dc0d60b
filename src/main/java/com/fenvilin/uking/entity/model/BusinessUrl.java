package com.fenvilin.uking.entity.model;

/**
 * A partner shop: its name, logo image and the link opened in the browser.
 */
public class BusinessUrl {

    private String name;
    private String logo_url;
    private String url;

    public String getName() {
        return name;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getUrl() {
        return url;
    }
}
