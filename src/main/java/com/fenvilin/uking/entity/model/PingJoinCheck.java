package com.fenvilin.uking.entity.model;

import com.fenvilin.uking.entity.BaseEntity;

/**
 * Reply to "may this user join the group". When success is false, sign 10 means the user is
 * already a member; any other value means the application is still waiting for approval.
 */
public class PingJoinCheck extends BaseEntity {

    private int sign;

    public int getSign() {
        return sign;
    }
}
