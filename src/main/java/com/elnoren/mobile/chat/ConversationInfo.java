package com.elnoren.mobile.chat;

import android.text.Spannable;

/**
 * A chat conversation as a list row shows it: the time of its last message and that message's
 * text.
 */
public class ConversationInfo {
    private long lastMsgTime;
    private Spannable content;

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public Spannable getContent() {
        return content;
    }
}
