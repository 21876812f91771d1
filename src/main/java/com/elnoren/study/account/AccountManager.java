package com.elnoren.study.account;

/**
 * The signed-in account; no one is signed in until the account part signs someone in.
 */
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return false;
    }
}
