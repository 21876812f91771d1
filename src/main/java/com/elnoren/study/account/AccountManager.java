package com.elnoren.study.account;

import com.elnoren.study.account.model.Account;

/**
 * The signed-in account; no one is signed in until the account part signs someone in.
 */
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /** A guest's account: no ids. */
    public Account getAccount() {
        return new Account();
    }

    public boolean isLoggedIn() {
        return false;
    }
}
