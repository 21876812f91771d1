package com.elnoren.mobile.resource.ui;

/**
 * One entry of a resource's log: who did what, and when.
 */
public class ResourceLog {
    private String userName;
    private String action;
    private String time;

    public ResourceLog(String userName, String action, String time) {
        this.userName = userName;
        this.action = action;
        this.time = time;
    }

    public String getUserName() {
        return userName;
    }

    public String getAction() {
        return action;
    }

    public String getTime() {
        return time;
    }
}
