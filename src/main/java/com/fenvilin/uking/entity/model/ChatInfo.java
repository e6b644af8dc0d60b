/*
 * Holds chat card data in public fields. orderType defaults to 0, which matches neither
 * typeWaitingOrder (1) nor typeTransOrder (2).
 */
package com.fenvilin.uking.entity.model;

import java.io.Serializable;

public class ChatInfo implements Serializable {
    public static final int typeWaitingOrder = 1;
    public static final int typeTransOrder = 2;
    public String imgUrl;
    public String orderId;
    public String title;
    public String content;
    public String content2;//待确认产品详情 有没有货状态
    public  int orderType;//通过这个判断该显示那个布局；
}
