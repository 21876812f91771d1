package com.elnoren.mobile.dalnetia.bean;

/**
 * The cloud disk's token for the signed-in user.
 */
public class UserToken {
    private String token;

    public String getToken() {
        return token;
    }
}
