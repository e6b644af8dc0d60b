package com.fenvilin.uking.entity.msg;

import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.model.Message;

import java.util.List;

/**
 * Reply holding a list of notices. There is no setter, and getList returns the field as held,
 * possibly null.
 */
public class MessageListMsg extends BaseEntity {
    private List<Message> list;

    public List<Message> getList() {
        return list;
    }
}
