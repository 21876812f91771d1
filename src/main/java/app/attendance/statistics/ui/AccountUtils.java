package app.attendance.statistics.ui;

import com.elnoren.study.account.AccountManager;

public class AccountUtils {

    public static int getCurrentFid() {
        // A wfwfid of -1 falls back to parsing getFid(), which then must hold an integer, or
        // parseInt throws.
        return AccountManager.f().m().getWfwfid() == -1
                ? Integer.parseInt(AccountManager.f().m().getFid())
                : (int) AccountManager.f().m().getWfwfid();
    }
}
