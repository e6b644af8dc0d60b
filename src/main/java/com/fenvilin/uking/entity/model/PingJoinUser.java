package com.fenvilin.uking.entity.model;

import com.fenvilin.uking.entity.BaseEntity;

import java.util.List;

/**
 * Reply holding the users who joined a group.
 */
public class PingJoinUser extends BaseEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A user who joined, and when. Either may be null.
     */
    public static class ListBean {

        private String nickname;
        private String jointime;

        public String getNickname() {
            return nickname;
        }

        public String getJointime() {
            return jointime;
        }
    }
}
