/*
 * Carries a list of FindPackage objects alongside the BaseEntity fields; getList hands back the
 * reference stored by setList, or null before then.
 */
package com.fenvilin.uking.entity.msg;

import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.model.FindPackage;

import java.util.List;

public class FindPackageMsg extends BaseEntity {
    private List<FindPackage> list;

    public List<FindPackage> getList() {
        return list;
    }

    public void setList(List<FindPackage> list) {
        this.list = list;
    }
}
