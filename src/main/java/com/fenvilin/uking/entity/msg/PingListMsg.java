package com.fenvilin.uking.entity.msg;

import com.fenvilin.uking.entity.BaseEntity;

import java.util.List;

/**
 * A page of the open groups of pkg/list.htm, under JSON key list.
 */
public class PingListMsg extends BaseEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One open group. price is shown /10 as on the group's detail; sumweight is the weight joined
     * so far, weight_limit the group's total.
     */
    public static class ListBean {

        private String zid;
        private String zname;
        private String pic_url;
        private double price;
        private double sumweight;
        private double weight_limit;

        public String getZid() {
            return zid;
        }

        public String getZname() {
            return zname;
        }

        public String getPic_url() {
            return pic_url;
        }

        public double getPrice() {
            return price;
        }

        public double getSumweight() {
            return sumweight;
        }

        public double getWeight_limit() {
            return weight_limit;
        }
    }
}
