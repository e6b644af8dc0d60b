// Plain stand-in of the Easemob customer-service chat service.
package com.hyphenate.helpdesk.model;

import java.io.Serializable;

/**
 * Who the visitor is, passed to the chat screen as an intent extra.
 */
public class VisitorInfo implements Serializable {
    private String nickName;
    private String email;
    private String phone;

    public VisitorInfo nickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public VisitorInfo email(String email) {
        this.email = email;
        return this;
    }

    public VisitorInfo phone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getNickName() {
        return nickName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
