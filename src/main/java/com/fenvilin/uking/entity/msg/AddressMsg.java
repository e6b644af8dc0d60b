package com.fenvilin.uking.entity.msg;

import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.model.Address;

import java.util.List;

/**
 * Reply holding a list of addresses. There is no setter, and getList returns the field as held,
 * possibly null.
 */
public class AddressMsg extends BaseEntity {
    private List<Address> list;

    public List<Address> getList() {
        return list;
    }
}
