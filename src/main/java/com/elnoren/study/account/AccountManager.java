package com.elnoren.study.account;

import android.content.Context;

import app.core.AppContext;

import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;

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

    /**
     * The account kept in the app's preferences ("account"), or an empty Account for a guest.
     */
    public Account getAccount() {
        String json = AppContext.get().getSharedPreferences("account", Context.MODE_PRIVATE).getString("account", null);
        Account account = json == null ? null : new Gson().fromJson(json, Account.class);
        return account != null ? account : new Account();
    }
}
