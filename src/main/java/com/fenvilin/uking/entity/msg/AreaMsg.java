package com.fenvilin.uking.entity.msg;

import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.model.Area;

import java.util.List;

/**
 * The regions of area/list.htm (countries with their dialing codes), under JSON key list.
 */
public class AreaMsg extends BaseEntity {
    private List<Area> list;

    public List<Area> getList() {
        return list;
    }
}
