package app.home.search.callbacks;

import com.elnoren.study.account.model.MsAccount;

import app.core.account.callback.AccountFilter;

public class AccountWfwfidSetter implements AccountFilter {
    public final HomeTabFragment host;
    public final long wfwfid;

    public AccountWfwfidSetter(HomeTabFragment host,long nullWfwfid) {
        this.host = host;

        wfwfid = nullWfwfid;
    }

    @Override
    public boolean accept(MsAccount account) {
        account.setWfwfid(wfwfid);
        return true;
    }
}
