package app.email.widget.accounts;

import com.elnoren.email.bean.User;

/** Told the account the user picked in the account list. */
public interface UserSelectListener {

    void onUserSelected(User user);
}
