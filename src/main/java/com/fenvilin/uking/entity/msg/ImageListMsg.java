/*
 * Exposes a list of TransportImage objects read-only; no setter exists, so list is set only by
 * reflective access and is null otherwise.
 */
package com.fenvilin.uking.entity.msg;

import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.model.TransportImage;

import java.util.List;

public class ImageListMsg extends BaseEntity {
    private List<TransportImage> list;

    public List<TransportImage> getList() {
        return list;
    }
}
