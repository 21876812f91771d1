/*
 * Used as an AccountUpdater whose only change is the account name, read through the activity's
 * static getter.
 */
package app.login.account;

import app.account.AccountUpdater;

import com.elnoren.mobile.login.ui.CompleteUserNameActivity;
import com.elnoren.study.account.model.Account;

/**
 * Puts the name entered in {@link CompleteUserNameActivity} on the account.
 */
public class UserNameSetter implements AccountUpdater {
    public final CompleteUserNameActivity activity;

    public UserNameSetter(final CompleteUserNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean update(final Account account) {
        // The name is set as the getter returns it, and true is returned whatever that value is.
        account.setName(CompleteUserNameActivity.getUserName(activity));
        return true;
    }
}
