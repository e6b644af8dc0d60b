/*
 * Holds the reply for one transport order as seven parts, each a nested static bean or a list of
 * them, read only through getters. Order, pay and evaluate are single objects; discount, imgs,
 * parcel and reject are lists. Any part left out stays null, so callers check each before use.
 * Numeric fields are doubles or ints and default to 0, while values meant only for display are
 * kept as text.
 */
package com.fenvilin.uking.entity.model;

import com.fenvilin.uking.entity.BaseEntity;

import java.util.List;

/**
 * Reply with the detail of one transport order: the order itself, its payment, discount lines,
 * photos, parcels, rejections and evaluation. The nested beans are not Serializable.
 */
public class OrderDetail extends BaseEntity {

    private OrderBean order;
    private PayBean pay;
    /**
     * Lists are null, not empty, when left out, so a null check is needed before looping.
     */
    private List<DiscountBean> discount;
    private List<ImgsBean> imgs;
    private List<ParcelBean> parcel;
    private List<RejectBean> reject;
    /**
     * A single object, not a list, so one rating per order.
     */
    private EvaluateBean evaluate;

    /**
     * Each getter returns the field itself, so changes to a returned list show in this object.
     */
    public OrderBean getOrder() {
        return order;
    }

    public PayBean getPay() {
        return pay;
    }

    public List<DiscountBean> getDiscount() {
        return discount;
    }

    public List<ImgsBean> getImgs() {
        return imgs;
    }

    public List<ParcelBean> getParcel() {
        return parcel;
    }

    public List<RejectBean> getReject() {
        return reject;
    }

    public EvaluateBean getEvaluate() {
        return evaluate;
    }

    /**
     * The order. evaluate_state is 0 before the order is rated and 1 after. weight, amount and
     * real_amount are numbers, 0 when absent.
     */
    public static class OrderBean {

        private String order_num;
        /**
         * Kept as text while evaluate_state is an int, so compare it as a string.
         */
        private String order_state;
        private String tar_store_zid;
        private String tar_express_zid;
        /**
         * An int here, whereas OrderTransport keeps the same key as text.
         */
        private int evaluate_state;
        private String store_name;
        private String express_company;
        private String express_num;
        private String pkg_name;
        /**
         * The receiver fields repeat the parts of a saved address (name, mobile, street, city,
         * province, country, post code) as plain text, each null if left out.
         */
        private String receiver;
        private String receiver_mobile;
        private String receiver_addr;
        private String receiver_city;
        private String receiver_province;
        private String receiver_country;
        private String receiver_post_code;
        /**
         * Times are kept as the text received, not parsed into dates.
         */
        private String create_time;
        private String pack_time;
        private String parcel_type;
        private String deliver_time;
        /**
         * Weight and volume differ in type: weight is a number, volume stays text as received.
         */
        private double weight;
        private String volume;
        /**
         * Both default to 0.0, so a missing amount cannot be told apart from a zero one.
         */
        private double amount;
        private double real_amount;

        public String getOrder_num() {
            return order_num;
        }

        public String getOrder_state() {
            return order_state;
        }

        public String getTar_store_zid() {
            return tar_store_zid;
        }

        public String getTar_express_zid() {
            return tar_express_zid;
        }

        public int getEvaluate_state() {
            return evaluate_state;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getExpress_company() {
            return express_company;
        }

        public String getExpress_num() {
            return express_num;
        }

        public String getPkg_name() {
            return pkg_name;
        }

        public String getReceiver() {
            return receiver;
        }

        public String getReceiver_mobile() {
            return receiver_mobile;
        }

        public String getReceiver_addr() {
            return receiver_addr;
        }

        public String getReceiver_city() {
            return receiver_city;
        }

        public String getReceiver_province() {
            return receiver_province;
        }

        public String getReceiver_country() {
            return receiver_country;
        }

        public String getReceiver_post_code() {
            return receiver_post_code;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPack_time() {
            return pack_time;
        }

        public String getParcel_type() {
            return parcel_type;
        }

        public String getDeliver_time() {
            return deliver_time;
        }

        /**
         * Returns the raw double; a weight of 2 becomes "2.0" through String.valueOf, so format it
         * before display.
         */
        public double getWeight() {
            return weight;
        }

        public String getVolume() {
            return volume;
        }

        public double getAmount() {
            return amount;
        }

        public double getReal_amount() {
            return real_amount;
        }
    }

    /**
     * What was paid: amount is display text, pay_method may be null.
     */
    public static class PayBean {

        /**
         * Text here, unlike the double amounts of OrderBean, so it must be parsed before any
         * arithmetic.
         */
        private String amount;
        private String pay_method;

        public String getAmount() {
            return amount;
        }

        public String getPay_method() {
            return pay_method;
        }
    }

    /**
     * A discount line. discount_type is "member", "edit" or "coupon"; amount is negative for a
     * reduction.
     */
    public static class DiscountBean {

        private String discount_type;
        /**
         * A double, so a line can be added straight to a total; a reduction adds its negative
         * value.
         */
        private double amount;
        private String coupon_name;

        public String getDiscount_type() {
            return discount_type;
        }

        public double getAmount() {
            return amount;
        }

        public String getCoupon_name() {
            return coupon_name;
        }
    }

    /**
     * A photo of the order; pic_type says what it shows ("weight", "weights", "volume", "goods",
     * "pay").
     */
    public static class ImgsBean {

        private String pic_type;
        private String pic_url;

        public String getPic_type() {
            return pic_type;
        }

        public String getPic_url() {
            return pic_url;
        }
    }

    /**
     * A parcel of the order. amount and weight are only shown, so they are kept as the text
     * received.
     */
    public static class ParcelBean {

        private String pic_url;
        private String goods;
        private String ztype_name;
        private String remark;
        private String amount;
        private String weight;

        public String getPic_url() {
            return pic_url;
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

        public String getAmount() {
            return amount;
        }

        public String getWeight() {
            return weight;
        }
    }

    /**
     * One rejection of the order: when, and why.
     */
    public static class RejectBean {

        private String create_time;
        private String zdesc;

        public String getCreate_time() {
            return create_time;
        }

        public String getZdesc() {
            return zdesc;
        }
    }

    /**
     * The customer's rating: star counts for service and speed, and the comment text.
     */
    public static class EvaluateBean {

        /**
         * Star counts as ints, 0 when absent.
         */
        private int express_service;
        private int express_speed;
        private String contents;

        public int getExpress_service() {
            return express_service;
        }

        public int getExpress_speed() {
            return express_speed;
        }

        public String getContents() {
            return contents;
        }
    }
}
