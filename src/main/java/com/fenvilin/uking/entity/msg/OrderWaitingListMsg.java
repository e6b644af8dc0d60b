/*
 * Carries a list of OrderWaiting objects alongside the BaseEntity fields; getList returns whatever
 * reference setList last stored, or null before the first call.
 */
package com.fenvilin.uking.entity.msg;

import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.model.OrderWaiting;

import java.util.List;

public class OrderWaitingListMsg extends BaseEntity {
    private List<OrderWaiting> list;

    public List<OrderWaiting> getList() {
        return list;
    }

    public void setList(List<OrderWaiting> list) {
        this.list = list;
    }
}
