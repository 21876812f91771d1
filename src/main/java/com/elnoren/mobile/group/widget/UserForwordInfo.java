package com.elnoren.mobile.group.widget;

/**
 * A user forwarded as an attachment: the user's ids and name.
 */
public class UserForwordInfo {
    private String uid;
    private String puid;
    private String name;

    public String getUid() {
        return uid;
    }

    public String getPuid() {
        return puid;
    }

    public String getName() {
        return name;
    }
}
