/*
 * Loads the signed-in user's profile through ProfileRepository and reports it to a
 * ProfileCallback. The loader is its own LifecycleOwner and is marked RESUMED in the constructor.
 * As a result, the LiveData returned by the repository delivers to a UserProfileObserver as soon
 * as it has a value, without tying the request to an activity.
 */
package app.group.ui;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.support.annotation.NonNull;

import app.profile.api.ProfileRepository;

import com.elnoren.mobile.group.UserProfile;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.to.TMsg;

public class UserProfileLoader implements LifecycleOwner {
    public static final int PROFILE_REQUEST_CODE = 65315;

    public interface ProfileCallback {
        void onProfileLoaded(UserProfile profile);

        void onLoadFailed(String errorMsg);
    }

    public ProfileRepository repository;
    public LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    public UserProfileLoader() {
        lifecycleRegistry.markState(Lifecycle.State.RESUMED);
        repository = new ProfileRepository();
    }

    public void loadProfile(Context context, ProfileCallback callback) {
        // Guests get no request and no callback of either kind.
        if (AccountManager.getInstance().isGuest()) return;
        Account account = AccountManager.getInstance().getAccount();
        // The account's puid fills the first two repository arguments and its uid the third. Each
        // call adds a fresh observer.
        LiveData<TMsg<UserProfile>> liveData = repository.getUserProfile(account.getPuid(), account.getPuid(), account.getUid());
        liveData.observe(this, new UserProfileObserver(this, callback));
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
