package com.fenvilin.uking.entity.msg;

import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.model.Store;

import java.util.List;

/**
 * Reply holding a list of warehouses. There is no setter, and getList returns the field as held,
 * possibly null.
 */
public class StoreListMsg extends BaseEntity {
    private List<Store> list;

    public List<Store> getList() {
        return list;
    }
}
