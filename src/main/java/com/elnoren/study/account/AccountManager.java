package com.elnoren.study.account;

import android.content.Context;

import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;

import app.core.AppContext;

/**
 * The signed-in account, as the account part stores it in the preferences ("account"); a guest
 * account until someone signs in.
 */
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public Account getAccount() {
        String json = AppContext.get().getSharedPreferences("account", Context.MODE_PRIVATE).getString("account", null);
        return json != null ? new Gson().fromJson(json, Account.class) : new Account();
    }

    public boolean isLoggedIn() {
        return false;
    }
}
