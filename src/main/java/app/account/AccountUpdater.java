package app.account;

import com.elnoren.study.account.model.Account;

/**
 * Changes the stored account; AccountManager.loadAccountInfo saves it when update returns true.
 */
public interface AccountUpdater {
    boolean update(Account account);
}
