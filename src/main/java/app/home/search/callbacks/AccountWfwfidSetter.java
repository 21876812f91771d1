/*
 * Writes a stored wfwfid value onto an Account passed to update, acting as an AccountUpdater for
 * the home tab.
 */
package app.home.search.callbacks;

import com.elnoren.study.account.model.Account;

import app.account.AccountUpdater;

public class AccountWfwfidSetter implements AccountUpdater {
    public final HomeTabFragment host;
    public final long wfwfid;

    public AccountWfwfidSetter(HomeTabFragment host,long nullWfwfid) {
        this.host = host;

        wfwfid = nullWfwfid;
    }

    @Override
    public boolean update(Account account) {
        account.setWfwfid(wfwfid);
        // Returns true for every account, so callers treat the update as applied.
        return true;
    }
}
