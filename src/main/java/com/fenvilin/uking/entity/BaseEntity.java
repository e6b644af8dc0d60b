/*
 * Holds the three fields shared by response entities that extend it: a message, a time string and
 * a success flag. The success flag is false until setSuccess is called.
 */
package com.fenvilin.uking.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable{
    private String msg;
    private String ostime;
    private boolean success;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOstime() {
        return ostime;
    }

    public void setOstime(String ostime) {
        this.ostime = ostime;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
