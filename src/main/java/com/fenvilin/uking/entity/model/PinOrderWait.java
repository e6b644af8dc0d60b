package com.fenvilin.uking.entity.model;

import com.fenvilin.uking.entity.BaseEntity;

import java.util.List;

/**
 * Reply holding the parcels of group orders.
 */
public class PinOrderWait extends BaseEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A parcel. weight is text that must parse as a number; price is the unit price and amount
     * the parcel's amount. priceTotal and isSelect are set on the device; Gson carries them along
     * when the list is passed between screens as JSON.
     */
    public static class ListBean {

        private String zid;
        private String pic_url;
        private String ztype;
        private String store_name;
        private String parcel_state;
        private String create_time;
        private String express_num;
        private String pkg_name;
        private String weight;
        private double price;
        private double amount;
        private double priceTotal;
        private boolean isSelect;

        public String getZid() {
            return zid;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getZtype() {
            return ztype;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getParcel_state() {
            return parcel_state;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getExpress_num() {
            return express_num;
        }

        public String getPkg_name() {
            return pkg_name;
        }

        public String getWeight() {
            return weight;
        }

        public double getPrice() {
            return price;
        }

        public double getAmount() {
            return amount;
        }

        public double getPriceTotal() {
            return priceTotal;
        }

        public void setPriceTotal(double priceTotal) {
            this.priceTotal = priceTotal;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
