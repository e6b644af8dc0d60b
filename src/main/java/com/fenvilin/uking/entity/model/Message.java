/*
 * Holds a notice's title, body and creation time as text, each null until filled, with no setters.
 */
package com.fenvilin.uking.entity.model;

/**
 * A notice in the message list.
 */
public class Message {

    private String title;
    private String content;
    private String create_time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
