package com.elnoren.study.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import app.account.AccountUpdater;
import app.action.core.Operation;
import app.auth.callback.BaseLoginAction;
import app.core.AppContext;

import com.elnoren.mobile.study.account.LoginActivity;
import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in account. A guest has none: getAccount then answers an empty Account. The
 * account is kept in the app's preferences, so it survives a restart.
 */
public class AccountManager {
    private static final String PREFS = "account";
    private static final String KEY_ACCOUNT = "account";
    private static final AccountManager INSTANCE = new AccountManager();

    private Context context;
    private Account account;
    private Operation pendingOperation;
    private final Map<Object, List<BaseLoginAction>> listeners = new LinkedHashMap<>();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    private synchronized Context context() {
        Context current = AppContext.get();
        if (current != context) {
            // another process start (or test): read the stored account again
            context = current;
            account = null;
            pendingOperation = null;
            listeners.clear();
            String json = prefs().getString(KEY_ACCOUNT, null);
            if (json != null) {
                account = new Gson().fromJson(json, Account.class);
            }
        }
        return context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public Account getAccount() {
        context();
        return account != null ? account : new Account();
    }

    public boolean isGuest() {
        context();
        return account == null || account.getUid() == null || account.getUid().isEmpty();
    }

    public boolean isLoggedIn() {
        return !isGuest();
    }

    /**
     * Opens the login screen.
     */
    public void toLogin() {
        Context ctx = context();
        Intent intent = new Intent(ctx, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
        for (BaseLoginAction listener : listeners()) {
            listener.onStart();
        }
    }

    /**
     * Runs the operation when an account is signed in; otherwise opens the login screen and runs
     * it once the user has signed in.
     */
    public void checkAccount(Object owner, Operation operation) {
        if (isLoggedIn()) {
            operation.operate();
            return;
        }
        pendingOperation = operation;
        Activity activity = owner instanceof Activity ? (Activity) owner
                : owner instanceof Fragment ? ((Fragment) owner).getActivity() : null;
        if (activity != null) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            toLogin();
        }
    }

    /**
     * Stores the account the sign-in service returned and tells the listeners; an operation that
     * waited for the login runs now.
     */
    public void login(Account signedIn) {
        context();
        save(signedIn);
        for (BaseLoginAction listener : listeners()) {
            listener.onLogin();
            listener.onSuccess();
            listener.onDismiss();
        }
        Operation operation = pendingOperation;
        pendingOperation = null;
        if (operation != null) {
            operation.operate();
        }
    }

    /**
     * A login screen closed without a login: the waiting operation is dropped.
     */
    public void cancelLogin() {
        pendingOperation = null;
        for (BaseLoginAction listener : listeners()) {
            listener.onCancel();
        }
    }

    /**
     * Applies the updater to the stored account and keeps the result when it reports a change.
     */
    public void loadAccountInfo(AccountUpdater updater) {
        if (isGuest()) {
            return;
        }
        if (updater.update(account)) {
            save(account);
            for (BaseLoginAction listener : listeners()) {
                listener.onAccountReset();
            }
        }
    }

    public void logout() {
        context();
        save(null);
        for (BaseLoginAction listener : listeners()) {
            listener.onLogout();
            listener.onLogoutComplete();
        }
    }

    public void addAccountListener(Object owner, BaseLoginAction listener) {
        context();
        List<BaseLoginAction> list = listeners.get(owner);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(owner, list);
        }
        list.add(listener);
    }

    public void removeAccountListener(Object owner) {
        context();
        listeners.remove(owner);
    }

    private List<BaseLoginAction> listeners() {
        List<BaseLoginAction> all = new ArrayList<>();
        for (List<BaseLoginAction> list : listeners.values()) {
            all.addAll(list);
        }
        return all;
    }

    private void save(Account value) {
        account = value;
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(KEY_ACCOUNT);
        } else {
            editor.putString(KEY_ACCOUNT, new Gson().toJson(value));
        }
        editor.apply();
    }
}
