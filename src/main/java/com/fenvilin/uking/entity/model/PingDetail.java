/*
 * Models a response whose payload is a single InfoBean, on top of BaseEntity's message, time and
 * success fields. The InfoBean in turn holds a list of UsersBean rows. Both nested classes are
 * static, plain holders with getters and setters and no logic. Nothing here checks one field
 * against another or derives one from another.
 */
package com.fenvilin.uking.entity.model;

import com.fenvilin.uking.entity.BaseEntity;

import java.util.List;

public class PingDetail extends BaseEntity {

    /**
     * Null until setInfo is called, so check it before reading any nested field.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        private String link_by;
        private String store_name;
        private String pick_addr;
        private String pick_time;
        /**
         * price, sumweight and weight_limit are doubles that default to 0.0. Binary floating point
         * is inexact: 0.1 + 0.2 gives 0.30000000000000004, so round or format before showing or
         * comparing amounts.
         */
        private double price;
        private String post_desc;
        private double sumweight;
        /**
         * Stored as given and returned by getUsers as the same reference; it is null when never
         * set.
         */
        private List<UsersBean> users;
        private String zid;
        private String zname;
        private double weight_limit;
        private String tar_store_zid;
        /**
         * price_desc and post_desc are free strings, set independently of price.
         */
        private String price_desc;

        public String getZid() {
            return zid;
        }

        public void setZid(String zid) {
            this.zid = zid;
        }

        public String getZname() {
            return zname;
        }

        public void setZname(String zname) {
            this.zname = zname;
        }

        public String getPrice_desc() {
            return price_desc;
        }

        public void setPrice_desc(String price_desc) {
            this.price_desc = price_desc;
        }

        public String getTar_store_zid() {
            return tar_store_zid;
        }

        public void setTar_store_zid(String tar_store_zid) {
            this.tar_store_zid = tar_store_zid;
        }

        public double getWeight_limit() {
            return weight_limit;
        }

        public void setWeight_limit(double weight_limit) {
            this.weight_limit = weight_limit;
        }

        public String getLink_by() {
            return link_by;
        }

        public void setLink_by(String link_by) {
            this.link_by = link_by;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getPick_addr() {
            return pick_addr;
        }

        public void setPick_addr(String pick_addr) {
            this.pick_addr = pick_addr;
        }

        public String getPick_time() {
            return pick_time;
        }

        public void setPick_time(String pick_time) {
            this.pick_time = pick_time;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getPost_desc() {
            return post_desc;
        }

        public void setPost_desc(String post_desc) {
            this.post_desc = post_desc;
        }

        public double getSumweight() {
            return sumweight;
        }

        public void setSumweight(double sumweight) {
            this.sumweight = sumweight;
        }

        public List<UsersBean> getUsers() {
            return users;
        }

        public void setUsers(List<UsersBean> users) {
            this.users = users;
        }

        /**
         * Static nested like InfoBean, with every field a String that is null until set.
         */
        public static class UsersBean {

            private String jointime;
            private String zid;
            private String nickname;
            /**
             * Kept as a String, so a leading 0 or + survives; "0123" parsed as an int would become
             * 123.
             */
            private String mobile;

            public String getJointime() {
                return jointime;
            }

            public void setJointime(String jointime) {
                this.jointime = jointime;
            }

            public String getZid() {
                return zid;
            }

            public void setZid(String zid) {
                this.zid = zid;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }
    }
}
