/*
 * Exposes a list of BusinessUrl objects through getList only; with no setter, the private field
 * can be filled only by reflective access and is otherwise null.
 */
package com.fenvilin.uking.entity.msg;

import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.model.BusinessUrl;

import java.util.List;

public class BusinessListMsg extends BaseEntity {
    private List<BusinessUrl> list;

    public List<BusinessUrl> getList() {
        return list;
    }
}
