package com.elnoren.mobile.resource.flower;

/**
 * The flowers one user has received, keyed by the user's uid.
 */
public class UserFlower {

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
