package com.fenvilin.uking.entity.model;

/**
 * A purchase-agent request. price is text (a price range) shown as is; state is 10, 20, 30 or 40
 * (pending, in progress, done, closed); pics holds the image URLs and may be null.
 */
public class BuyOrder {

    private String create_time;
    private String goods_name;
    private String url;
    private String price;
    private String zdesc;
    private int state;
    private String[] pics;

    public String getCreate_time() {
        return create_time;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getUrl() {
        return url;
    }

    public String getPrice() {
        return price;
    }

    public String getZdesc() {
        return zdesc;
    }

    public int getState() {
        return state;
    }

    public String[] getPics() {
        return pics;
    }
}
