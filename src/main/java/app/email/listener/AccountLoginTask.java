/*
 * Background job that checks whether one account can log in with the current session and posts the
 * outcome to the activity's handler, so the result is dealt with on the handler's thread and not
 * here.
 */
package app.email.listener;

import android.os.Message;

import com.elnoren.email.activity.DeleteAccountActivity;

import app.email.login.AccountLoginChecker;
import app.email.data.SessionManager;

public class AccountLoginTask implements Runnable {

    private final String accountName;

    private final AccountLoginChecker checker;

    private final DeleteAccountActivity activity;

    public AccountLoginTask(DeleteAccountActivity activity, AccountLoginChecker checker, String accountName) {
        this.activity = activity;
        this.checker = checker;
        this.accountName = accountName;
    }

    @Override
    public void run() {
        // ret is the checker's result code, passed on unchanged in arg1.
        int ret = checker.checkLogin(SessionManager.getInstance().getSession(activity), accountName);
        Message message = activity.handler.obtainMessage();
        message.arg1 = ret;
        message.obj = accountName;
        // arg2 is 1 when the checked account equals the name saved under sp_userName and 0
        // otherwise, including when no name is saved, since equals(null) is false.
        message.arg2 = (accountName.equals(activity.preferences
                .getString("sp_userName", null))) ? 1 : 0;
        message.sendToTarget();
    }
}
