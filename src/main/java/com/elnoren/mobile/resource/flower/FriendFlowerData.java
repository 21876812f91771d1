package com.elnoren.mobile.resource.flower;

/**
 * The flowers a friend (puid) has received.
 */
public class FriendFlowerData {
    private String puid;
    private UserFlowerData count;

    public String getPuid() {
        return puid;
    }

    public UserFlowerData getCount() {
        return count;
    }
}
