package com.elnoren.mobile.webapp;

/**
 * EventBus event: a page asks the app to act on its message (type 2 dismisses it).
 */
public class ForceOprationMsgEvent {
    private final int type;
    private final String message;

    public ForceOprationMsgEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
