package com.fenvilin.uking.entity.msg;

import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.model.Account;

/**
 * Reply to a login, registration or binding call. user is the signed-in account; after a WeChat
 * login it is null when the WeChat account is not registered yet.
 */
public class LoginAccountMsg extends BaseEntity {
    private Account user;

    public Account getUser() {
        return user;
    }
}
