/*
 * Wraps an item type and an optional OrderTransport for a multi-type list adapter. getItemType
 * returns the type fixed at construction, and the adapter uses it to choose a row layout.
 */
package com.fenvilin.uking.entity.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultipleItemHome implements MultiItemEntity {

    /**
     * The type values are 1 to 3; the constructor stores any other int as is.
     */
    public  static  final int  TOP=1;
    public  static  final int ORDER_ITEM =2;
    public  static  final int EMPTY=3;


    private int itemType;
    private OrderTransport orderTransport;

    public MultipleItemHome(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    public OrderTransport getOrderTransport() {
        return orderTransport;
    }

    public void setOrderTransport(OrderTransport orderTransport) {
        this.orderTransport = orderTransport;
    }




}
