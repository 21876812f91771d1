/*
 * Receives the repository's TMsg result for a profile request and routes it to the
 * ProfileCallback. A result code of 1 delivers the message payload as the profile, and any other
 * code delivers the error message instead.
 */
package app.group.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.group.UserProfile;
import com.fanzhou.to.TMsg;

public class UserProfileObserver implements Observer<TMsg<UserProfile>> {
    public final UserProfileLoader owner;
    public final UserProfileLoader.ProfileCallback callback;

    public UserProfileObserver(UserProfileLoader owner, UserProfileLoader.ProfileCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onChanged(@Nullable TMsg<UserProfile> response) {
        if (response.getResult() == 1) {
            UserProfile data = response.getMsg();
            // With a null callback, the outcome is dropped on either branch.
            if (callback != null) callback.onProfileLoaded(data);
        } else {
            if (callback != null) callback.onLoadFailed(response.getErrorMsg());
        }
    }
}
