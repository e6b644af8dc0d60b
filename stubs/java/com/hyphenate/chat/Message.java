// Plain stand-in of the Easemob customer-service chat service.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.model.OrderInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * A chat message: a text body, an addressee and extension attributes. An order card added with
 * addContent is kept among the attributes under "order".
 */
public class Message {
    final String to;
    private final EMTextMessageBody body;
    private final Map<String, Object> ext = new HashMap<>();

    private Message(String content, String to) {
        this.body = new EMTextMessageBody(content);
        this.to = to;
    }

    public static Message createTxtSendMessage(String content, String to) {
        return new Message(content, to);
    }

    public EMTextMessageBody body() {
        return body;
    }

    public Map<String, Object> ext() {
        return ext;
    }

    public void addContent(OrderInfo content) {
        ext.put("order", content);
    }
}
