package com.fenvilin.uking.entity.msg;

import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.model.GoodsType;

import java.util.List;

/**
 * Reply holding a list of goods categories. There is no setter, and getList returns the field as held,
 * possibly null.
 */
public class GoodsTypeMsg extends BaseEntity {
    private List<GoodsType> list;

    public List<GoodsType> getList() {
        return list;
    }
}
