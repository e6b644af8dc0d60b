/*
 * Bundles a UserInfo object with two coupon counts, the total and the unread one, alongside the
 * BaseEntity fields. Both counts are plain ints that start at 0 and are never checked against each
 * other, so nothing keeps the unread count at or below the total.
 */
package com.fenvilin.uking.entity.msg;

import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.model.UserInfo;

public class UserInfoMsg extends BaseEntity {
    private int couponCount;
    private int unreadCouponCount;

    public int getUnreadCouponCount() {
        return unreadCouponCount;
    }

    public void setUnreadCouponCount(int unreadCouponCount) {
        this.unreadCouponCount = unreadCouponCount;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    private UserInfo userMsg;

    public UserInfo getUserMsg() {
        return userMsg;
    }

    public void setUserMsg(UserInfo userMsg) {
        this.userMsg = userMsg;
    }
}
