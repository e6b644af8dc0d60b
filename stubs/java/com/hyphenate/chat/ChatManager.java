// Plain stand-in of the Easemob customer-service chat service.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the conversations (created on first use, holding the saved messages) and the message
 * listeners. Received messages reach the listeners through deliverMessages / deliverCmdMessages.
 */
public class ChatManager {
    private final List<MessageListener> listeners = new ArrayList<>();
    private final HashMap<String, Conversation> conversations = new HashMap<>();

    public synchronized void addMessageListener(MessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    public synchronized Conversation getConversation(String id) {
        Conversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new Conversation(id);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /** Stores the message in the conversation with its addressee. */
    public void saveMessage(Message message) {
        getConversation(message.to).add(message);
    }

    /** Hands received chat messages to every registered listener, on the calling thread. */
    public void deliverMessages(List<Message> messages) {
        for (MessageListener listener : listenersCopy()) {
            listener.onMessage(messages);
        }
    }

    /** Hands received command messages to every registered listener, on the calling thread. */
    public void deliverCmdMessages(List<Message> messages) {
        for (MessageListener listener : listenersCopy()) {
            listener.onCmdMessage(messages);
        }
    }

    private synchronized List<MessageListener> listenersCopy() {
        return new ArrayList<>(listeners);
    }

    public interface MessageListener {
        void onMessage(List<Message> messages);

        void onCmdMessage(List<Message> messages);

        void onMessageStatusUpdate();

        void onMessageSent();
    }
}
