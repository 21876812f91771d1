/*
 * Returns the current account's integer id: getWfwfid cast to int, or, when that is -1, getFid
 * parsed with parseInt.
 */
package app.attendance.statistics.ui;

import com.elnoren.study.account.AccountManager;

public class AccountUtils {

    public static int getCurrentFid() {
        return AccountManager.getInstance().getAccount().getWfwfid() == -1
                ? Integer.parseInt(AccountManager.getInstance().getAccount().getFid())
                : (int) AccountManager.getInstance().getAccount().getWfwfid();
    }
}
