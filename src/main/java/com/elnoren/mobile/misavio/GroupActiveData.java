package com.elnoren.mobile.misavio;

/**
 * The reply to a group activity save: its message.
 */
public class GroupActiveData {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
