// Plain stand-in of the Easemob customer-service chat service.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.helpdesk.callback.Callback;

/**
 * The chat client. There is no server: login always succeeds and the user stays logged in until
 * logout. Callbacks run on the calling thread. The state lives in this process; init starts it
 * afresh (no user, an empty chat manager).
 */
public class ChatClient {
    private static final ChatClient instance = new ChatClient();

    private Context context;
    private Options options;
    private ChatManager chatManager = new ChatManager();
    private String currentUser;

    public static ChatClient getInstance() {
        return instance;
    }

    public synchronized boolean init(Context context, Options options) {
        this.context = context;
        this.options = options;
        chatManager = new ChatManager();
        currentUser = null;
        return true;
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /** The user logged in, or null. */
    public synchronized String currentUserName() {
        return currentUser;
    }

    public void login(String userName, String password, Callback callback) {
        synchronized (this) {
            currentUser = userName;
        }
        callback.onSuccess();
    }

    public void logout(boolean unbindToken, Callback callback) {
        synchronized (this) {
            currentUser = null;
        }
        callback.onSuccess();
    }

    public synchronized ChatManager chatManager() {
        return chatManager;
    }

    public ChatManager getChat() {
        return chatManager();
    }

    /**
     * The app key and tenant the client is set up for.
     */
    public static class Options {
        private String appkey;
        private String tenantId;

        public void setAppkey(String appkey) {
            this.appkey = appkey;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }
    }
}
