package com.fenvilin.uking.entity.model;

import com.fenvilin.uking.entity.BaseEntity;

import java.util.List;

/**
 * Reply holding the groups the user may put parcels into.
 */
public class PinSelectList extends BaseEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A group: its id and its name.
     */
    public static class ListBean {

        private String zid;
        private String zname;

        public String getZid() {
            return zid;
        }

        public String getZname() {
            return zname;
        }
    }
}
