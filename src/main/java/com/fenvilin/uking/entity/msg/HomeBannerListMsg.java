/*
 * Carries a list of HomeBanner objects alongside the BaseEntity fields; setList stores the given
 * reference as is and getList returns it, null until set.
 */
package com.fenvilin.uking.entity.msg;

import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.model.HomeBanner;

import java.util.List;

public class HomeBannerListMsg extends BaseEntity {
    private List<HomeBanner> list;

    public List<HomeBanner> getList() {
        return list;
    }

    public void setList(List<HomeBanner> list) {
        this.list = list;
    }
}
