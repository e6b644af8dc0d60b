package com.fenvilin.common.utils;

/**
 * EventBus message naming a refresh or finish request, e.g. "order_list_refresh",
 * "order_detail_refresh", "order_detail_finish". Subscribers compare getName().
 */
public class EvenMsg {

    private String name;

    public EvenMsg(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
