/*
 * Wraps a list of ExpressCompany objects held in the field comp; getList and setList use the name
 * list but read and write comp, which is null until set.
 */
package com.fenvilin.uking.entity.msg;

import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.model.ExpressCompany;

import java.util.List;

public class ExpressCompanyMsg extends BaseEntity {

    private List<ExpressCompany> comp;

    public List<ExpressCompany> getList() {
        return comp;
    }

    public void setList(List<ExpressCompany> list) {
        this.comp = list;
    }
}
