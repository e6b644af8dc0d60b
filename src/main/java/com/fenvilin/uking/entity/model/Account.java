package com.fenvilin.uking.entity.model;

import java.io.Serializable;

/**
 * The signed-in user, the "user" object of a login reply. It is Java-serialized into preferences
 * (MyApplication.saveObj), so it stays Serializable with a fixed serialVersionUID.
 */
public class Account implements Serializable {

    private static final long serialVersionUID = 1L;

    private String zid;
    private String nickname;
    private String email;
    private String mobile;

    public String getZid() {
        return zid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
