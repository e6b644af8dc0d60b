package com.fenvilin.uking.entity.model;

import com.fenvilin.uking.entity.BaseEntity;

import java.io.Serializable;

/**
 * Reply with the pre-order of a group shipment. It travels in a Bundle, so PerordBean is
 * Serializable too.
 */
public class PinOrderPay extends BaseEntity {

    private PerordBean perord;

    public PerordBean getPerord() {
        return perord;
    }

    /**
     * The pre-order id and its amount in fen (hundredths of a yuan).
     */
    public static class PerordBean implements Serializable {

        private String zid;
        private double order_amount;

        public String getZid() {
            return zid;
        }

        public double getOrder_amount() {
            return order_amount;
        }
    }
}
