package com.fenvilin.uking.entity.model;

import com.fenvilin.uking.entity.BaseEntity;

import java.util.List;

/**
 * Reply holding the notice images shown before a group is created.
 */
public class PingCreateAdList extends BaseEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One image.
     */
    public static class ListBean {

        private String pic_url;

        public String getPic_url() {
            return pic_url;
        }
    }
}
