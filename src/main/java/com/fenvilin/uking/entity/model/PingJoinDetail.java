package com.fenvilin.uking.entity.model;

import com.fenvilin.uking.entity.BaseEntity;

/**
 * Reply with the group detail shown on the join form.
 */
public class PingJoinDetail extends BaseEntity {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    /**
     * The group's name, warehouse address, price terms, mailing limits and notes.
     */
    public static class InfoBean {

        private String zname;
        private String store_addr;
        private String price_desc;
        private String post_desc;
        private String zdesc;

        public String getZname() {
            return zname;
        }

        public String getStore_addr() {
            return store_addr;
        }

        public String getPrice_desc() {
            return price_desc;
        }

        public String getPost_desc() {
            return post_desc;
        }

        public String getZdesc() {
            return zdesc;
        }
    }
}
