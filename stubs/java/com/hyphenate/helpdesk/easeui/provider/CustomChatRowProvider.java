// Plain stand-in of the Easemob customer-service chat UI.
package com.hyphenate.helpdesk.easeui.provider;

/**
 * Custom message rows for the chat screen (none are drawn by this stand-in).
 */
public interface CustomChatRowProvider {
}
