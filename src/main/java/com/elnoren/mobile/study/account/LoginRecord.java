package com.elnoren.mobile.study.account;

/**
 * One entry of the login history: the account that was typed and when.
 */
public class LoginRecord {
    private String account;
    private long time;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
        this.time = System.currentTimeMillis();
    }

    public long getTime() {
        return time;
    }
}
