package com.elnoren.study.account;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.AppContext;

import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;

/**
 * The signed-in account, kept in the app's preferences; a guest has none and gets an empty
 * Account. The account part writes the full manager.
 */
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public Account getAccount() {
        String json = prefs().getString("account", null);
        Account account = json != null ? new Gson().fromJson(json, Account.class) : null;
        return account != null ? account : new Account();
    }

    public boolean isGuest() {
        String uid = getAccount().getUid();
        return uid == null || uid.isEmpty();
    }

    public boolean isLoggedIn() {
        return !isGuest();
    }

    public void login(Account signedIn) {
        prefs().edit().putString("account", new Gson().toJson(signedIn)).apply();
    }
}
