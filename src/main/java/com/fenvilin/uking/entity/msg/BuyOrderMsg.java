/*
 * Carries a list of BuyOrder objects alongside the BaseEntity fields; getList returns the same
 * reference passed to setList, or null before any set.
 */
package com.fenvilin.uking.entity.msg;

import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.model.BuyOrder;

import java.util.List;

public class BuyOrderMsg extends BaseEntity {
    private List<BuyOrder> list;

    public List<BuyOrder> getList() {
        return list;
    }

    public void setList(List<BuyOrder> list) {
        this.list = list;
    }
}
