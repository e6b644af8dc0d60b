// Plain stand-in of the Easemob customer-service chat service.
package com.hyphenate.chat;

/**
 * The body of a text message.
 */
public class EMTextMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
