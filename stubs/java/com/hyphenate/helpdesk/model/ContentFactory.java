// Plain stand-in of the Easemob customer-service chat service.
package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

/**
 * Makes visitor info and order cards, empty or filled from a JSON object with the same field names.
 */
public class ContentFactory {

    public static VisitorInfo createVisitorInfo(JSONObject source) {
        VisitorInfo info = new VisitorInfo();
        if (source != null) {
            info.nickName(source.optString("nickName", null))
                    .email(source.optString("email", null))
                    .phone(source.optString("phone", null));
        }
        return info;
    }

    public static OrderInfo createOrderInfo(JSONObject source) {
        OrderInfo info = new OrderInfo();
        if (source != null) {
            info.title(source.optString("title", null))
                    .orderTitle(source.optString("orderTitle", null))
                    .price(source.optString("price", null))
                    .desc(source.optString("desc", null))
                    .imageUrl(source.optString("imageUrl", null));
        }
        return info;
    }
}
