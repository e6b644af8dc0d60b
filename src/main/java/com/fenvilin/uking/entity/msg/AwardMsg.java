/*
 * Wraps a list of Award objects, alongside the BaseEntity fields; getList and setList read and
 * write the field named orderlist, so the accessor and field names differ.
 */
package com.fenvilin.uking.entity.msg;

import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.model.Award;

import java.util.List;

public class AwardMsg extends BaseEntity {
    private List<Award> orderlist;

    public List<Award> getList() {
        return orderlist;
    }

    public void setList(List<Award> list) {
        this.orderlist = list;
    }
}
