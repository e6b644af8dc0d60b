// Plain stand-in of the Easemob customer-service chat UI.
package com.hyphenate.helpdesk.easeui.ui;

/**
 * The app's customisable chat screen; it is the plain chat screen here.
 */
public class CustomChatFragment extends ChatFragment {
}
