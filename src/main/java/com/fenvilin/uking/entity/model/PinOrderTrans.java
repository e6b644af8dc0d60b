/*
 * Models a response that adds a list of order rows to the message, time and success fields
 * inherited from BaseEntity. Each row is a ListBean of String fields plus one int. Rows are read
 * and written only through plain getters and setters, with no validation and no field derived from
 * another.
 */
package com.fenvilin.uking.entity.model;

import com.fenvilin.uking.entity.BaseEntity;

import java.util.List;

public class PinOrderTrans extends BaseEntity{

    /**
     * Null until setList is called. getList hands back this same list object, so changes a caller
     * makes to it are seen through every reference to this entity.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static, so it can be created without an enclosing PinOrderTrans instance, as
     * reflection-based mappers require.
     */
    public static class ListBean {

        /**
         * order_state is a String, so compare it with equals, not ==; "1" == new String("1") is
         * false.
         */
        private String order_state;
        private String pkg_name;
        /**
         * The time fields are plain strings: no format is enforced, and any parsing is up to the
         * caller.
         */
        private String receipt_time;
        private String tar_express_zid;
        private String pack_time;
        private String tar_user_zid;
        private String receiver;
        private String deliver_time;
        private String zid;
        /**
         * The only primitive field: it reads 0 when never set, while every String field reads
         * null.
         */
        private int evaluate_state;
        private String store_name;
        private String express_num;

        public String getZid() {
            return zid;
        }

        public void setZid(String zid) {
            this.zid = zid;
        }

        public String getTar_user_zid() {
            return tar_user_zid;
        }

        public void setTar_user_zid(String tar_user_zid) {
            this.tar_user_zid = tar_user_zid;
        }

        public String getPkg_name() {
            return pkg_name;
        }

        public void setPkg_name(String pkg_name) {
            this.pkg_name = pkg_name;
        }

        public String getOrder_state() {
            return order_state;
        }

        public void setOrder_state(String order_state) {
            this.order_state = order_state;
        }

        public int getEvaluate_state() {
            return evaluate_state;
        }

        public void setEvaluate_state(int evaluate_state) {
            this.evaluate_state = evaluate_state;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getExpress_num() {
            return express_num;
        }

        public void setExpress_num(String express_num) {
            this.express_num = express_num;
        }

        public String getTar_express_zid() {
            return tar_express_zid;
        }

        public void setTar_express_zid(String tar_express_zid) {
            this.tar_express_zid = tar_express_zid;
        }

        public String getPack_time() {
            return pack_time;
        }

        public void setPack_time(String pack_time) {
            this.pack_time = pack_time;
        }

        public String getDeliver_time() {
            return deliver_time;
        }

        public void setDeliver_time(String deliver_time) {
            this.deliver_time = deliver_time;
        }

        public String getReceipt_time() {
            return receipt_time;
        }

        public void setReceipt_time(String receipt_time) {
            this.receipt_time = receipt_time;
        }
    }
}
