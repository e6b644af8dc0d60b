/*
 * Holds one row of an order list as flat fields with getters only. It shares keys with
 * OrderDetail.OrderBean but not always their types, so values cannot be moved between the two
 * without converting them.
 */
package com.fenvilin.uking.entity.model;

/**
 * A transport order in a list. evaluate_state is the text "0" (not rated) or "1" (rated);
 * weight is shown as received; real_amount is a number, 0 when absent.
 */
public class OrderTransport {

    private String zid;
    private String pic_url;
    private String sender;
    private String store_name;
    private String order_state;
    private String receiver_country;
    private String receiver;
    private String express_num;
    private String tar_express_zid;
    /**
     * Text here, while OrderDetail.OrderBean keeps weight as a double.
     */
    private String weight;
    /**
     * The only numeric field; 0.0 when absent, so a missing amount reads as zero.
     */
    private double real_amount;
    private String goods;
    private String ztype_name;
    private String remark;
    /**
     * Compare with "1" as a string, not an int; null when absent.
     */
    private String evaluate_state;

    public String getZid() {
        return zid;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getSender() {
        return sender;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getOrder_state() {
        return order_state;
    }

    public String getReceiver_country() {
        return receiver_country;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getExpress_num() {
        return express_num;
    }

    public String getTar_express_zid() {
        return tar_express_zid;
    }

    public String getWeight() {
        return weight;
    }

    public double getReal_amount() {
        return real_amount;
    }

    public String getGoods() {
        return goods;
    }

    public String getZtype_name() {
        return ztype_name;
    }

    public String getRemark() {
        return remark;
    }

    public String getEvaluate_state() {
        return evaluate_state;
    }
}
