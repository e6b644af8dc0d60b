package com.fenvilin.uking.entity.model;

import com.fenvilin.uking.entity.BaseEntity;

import java.util.List;

/**
 * Reply with the price of an order before payment: the order amounts, extra fee lines, the
 * member discount and the coupons. user_rank, coupon and coupons may be null.
 */
public class PayDetail extends BaseEntity {

    private OrderBean order;
    private List<OtherlistBean> otherlist;
    private UserRankBean user_rank;
    private CouponBean coupon;
    private List<CouponsBean> coupons;

    public OrderBean getOrder() {
        return order;
    }

    public List<OtherlistBean> getOtherlist() {
        return otherlist;
    }

    public UserRankBean getUser_rank() {
        return user_rank;
    }

    public CouponBean getCoupon() {
        return coupon;
    }

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    /**
     * The order number, its amount before discounts and the amount to pay.
     */
    public static class OrderBean {

        private String order_num;
        private double amount;
        private double real_amount;

        public String getOrder_num() {
            return order_num;
        }

        public double getAmount() {
            return amount;
        }

        public double getReal_amount() {
            return real_amount;
        }
    }

    /**
     * An extra fee or reduction line; amount is negative for a reduction.
     */
    public static class OtherlistBean {

        private String coupon_name;
        private double amount;

        public String getCoupon_name() {
            return coupon_name;
        }

        public double getAmount() {
            return amount;
        }
    }

    /**
     * The member level: ratio is the price multiplier, 1 meaning no discount.
     */
    public static class UserRankBean {

        private double ratio;
        private String rank_name;

        public double getRatio() {
            return ratio;
        }

        public String getRank_name() {
            return rank_name;
        }
    }

    /**
     * The coupon applied by default. amount is text and null when there is none to show.
     */
    public static class CouponBean {

        private String zid;
        private String amount;
        private String coupon_name;

        public String getZid() {
            return zid;
        }

        public String getAmount() {
            return amount;
        }

        public String getCoupon_name() {
            return coupon_name;
        }
    }

    /**
     * A coupon the user may choose. coupon_catg is "代金券" (type_amount in yuan) or "折扣券"
     * (type_amount a ratio); end_time "-1" means it never expires. isSelect and noCouponItem are
     * set on the device only; noCouponItem marks the "no coupon" row.
     */
    public static class CouponsBean {

        private String zid;
        private String coupon_name;
        private String coupon_catg;
        private double type_amount;
        private String end_time;
        private boolean isSelect;
        private boolean noCouponItem;

        public String getZid() {
            return zid;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public String getCoupon_catg() {
            return coupon_catg;
        }

        public double getType_amount() {
            return type_amount;
        }

        public String getEnd_time() {
            return end_time;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public boolean isNoCouponItem() {
            return noCouponItem;
        }

        public void setNoCouponItem(boolean noCouponItem) {
            this.noCouponItem = noCouponItem;
        }
    }
}
