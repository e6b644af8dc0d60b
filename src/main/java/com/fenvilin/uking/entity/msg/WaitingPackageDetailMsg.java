/*
 * Carries a single WaitingPackageDetail object in the field parcel alongside the BaseEntity
 * fields; getParcel returns null until setParcel stores one.
 */
package com.fenvilin.uking.entity.msg;

import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.model.WaitingPackageDetail;

public class WaitingPackageDetailMsg extends BaseEntity {
    private WaitingPackageDetail parcel;

    public WaitingPackageDetail getParcel() {
        return parcel;
    }

    public void setParcel(WaitingPackageDetail parcel) {
        this.parcel = parcel;
    }
}
