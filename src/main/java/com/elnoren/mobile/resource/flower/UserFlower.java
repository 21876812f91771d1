package com.elnoren.mobile.resource.flower;

/**
 * The flowers one user has received, keyed by the user's uid.
 */
public class UserFlower {

    private String uid;

    public String getUid() {
        return uid;
    }
}
