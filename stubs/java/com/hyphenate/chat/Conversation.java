// Plain stand-in of the Easemob customer-service chat service.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages kept locally for one peer.
 */
public class Conversation {
    private final String id;
    private final List<Message> messages = new ArrayList<>();

    Conversation(String id) {
        this.id = id;
    }

    synchronized void add(Message message) {
        messages.add(message);
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized List<Message> getAllMessages() {
        return new ArrayList<>(messages);
    }
}
