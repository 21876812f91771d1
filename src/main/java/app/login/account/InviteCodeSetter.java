/*
 * Supplies an AccountUpdater that writes the invite code, read through CompleteValueActivity from
 * the owner's activity, onto the account and always reports success.
 */
package app.login.account;

import app.account.AccountUpdater;

import com.elnoren.mobile.login.ui.CompleteValueActivity;
import com.elnoren.study.account.model.Account;

public class InviteCodeSetter implements AccountUpdater {
    public final InvitationCodeCallback owner;

    public InviteCodeSetter(InvitationCodeCallback owner) {
        this.owner = owner;
    }
    @Override
    public boolean update(final Account account) {
        account.setInvitecode(CompleteValueActivity.getInviteCode(owner.activity));
        return true;
    }
}
