/*
 * Holds one AppUpdate object in obj, alongside the BaseEntity fields; obj stays null until setObj
 * is called.
 */
package com.fenvilin.uking.entity.msg;

import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.model.AppUpdate;

public class AppUpdateMsg extends BaseEntity {

    private AppUpdate obj;

    public AppUpdate getObj() {
        return obj;
    }

    public void setObj(AppUpdate obj) {
        this.obj = obj;
    }
}
