package com.elnoren.mobile.resource.flower;

/**
 * The flowers a friend (uid, puid) has received.
 */
public class FriendFlowerData {
    private String uid;
    private String puid;
    private UserFlowerData count;

    public String getUid() {
        return uid;
    }

    public String getPuid() {
        return puid;
    }

    public UserFlowerData getCount() {
        return count;
    }
}
