/*
 * Account-switch callback for the home screen: when a user is picked, it prepares the switch,
 * looks up that user's server settings by login name and switches to them.
 */
package app.email.listener;

import com.elnoren.email.activity.EmailPullHomeActivity;
import com.elnoren.email.bean.ServerInfo;
import com.elnoren.email.bean.User;

import app.email.widget.accounts.UserSelectListener;

public class UserSelectCallback implements UserSelectListener{

    private final EmailPullHomeActivity activity;

    public UserSelectCallback(EmailPullHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserSelected(User user) {
        // A null user is ignored, so the preparation step does not run either.
        if (user != null) {
            // The preparation runs before the lookup and the switch, in that order.
            EmailPullHomeActivity.beforeSwitchAccount(activity);
            ServerInfo selectedInfo = EmailPullHomeActivity.findServerInfo(activity, user
                    .getLoginName());
            EmailPullHomeActivity.switchAccount(activity, selectedInfo);
        }
    }
}
