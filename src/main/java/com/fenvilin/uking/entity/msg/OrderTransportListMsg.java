/*
 * Carries a list of OrderTransport objects alongside the BaseEntity fields; getList returns the
 * reference that setList stored, or null if setList was never called.
 */
package com.fenvilin.uking.entity.msg;

import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.model.OrderTransport;

import java.util.List;

public class OrderTransportListMsg extends BaseEntity {
    private List<OrderTransport> list;

    public List<OrderTransport> getList() {
        return list;
    }

    public void setList(List<OrderTransport> list) {
        this.list = list;
    }
}
