/*
 * Changes the password of whatever account AccountManager holds when modifyPassword is called, and
 * returns the repository's LiveData.
 */
package com.elnoren.mobile.main.branch.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import app.user.remote.UserRepository;

import com.elnoren.mobile.settings.loader.SetPwdResult;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

/**
 * The settings screens' requests for the signed-in account.
 */
public class SettingViewModel extends ViewModel {
    private final UserRepository repository = new UserRepository();

    /**
     * A signed-in account is required, since getAccount's result is used at once; setPassword2
     * takes the new password before the old one.
     */
    public LiveData<SetPwdResult> modifyPassword(String oldPwd, String newPwd) {
        Account account = AccountManager.getInstance().getAccount();
        return repository.setPassword2(account.getName(), newPwd, oldPwd, account.getUid(), account.getFid());
    }
}
