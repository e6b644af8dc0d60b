package com.fenvilin.uking.entity.model;

/**
 * One entry of ImageListMsg's list: a transport-price image.
 */
public class TransportImage {

    private String pic_url;

    public String getPic_url() {
        return pic_url;
    }
}
