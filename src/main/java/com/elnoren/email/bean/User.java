package com.elnoren.email.bean;

/** A mail account as the account lists show it. */
public class User {

    private String loginName;

    public User(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginName() {
        return loginName;
    }

    @Override
    public String toString() {
        return loginName;
    }
}
