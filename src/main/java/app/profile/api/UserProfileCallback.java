/*
 * Publishes the profile reply fetched by ProfileRepository.getUserProfile into its LiveData.
 */
package app.profile.api;

import android.arch.lifecycle.MutableLiveData;

import app.core.common.error.ErrorMessages;

import com.elnoren.mobile.group.UserProfile;
import com.fanzhou.to.TMsg;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProfileCallback implements Callback<TMsg<UserProfile>> {

    public final ProfileRepository repository;
    public final MutableLiveData liveData;

    public UserProfileCallback(ProfileRepository reopository,
                               MutableLiveData liveData) {
        this.repository = reopository;
        this.liveData = liveData;
    }

    @Override
    public void onResponse(Call<TMsg<UserProfile>> call, Response<TMsg<UserProfile>> response) {
        // Retrofit's body() is null for unsuccessful statuses, so observers may receive null here.
        liveData.setValue(response.body());
    }

    @Override
    public void onFailure(Call<TMsg<UserProfile>> call, Throwable error) {
        // Failure builds a raw TMsg with result 0 and the mapped message, because errorResult
        // returns a ResponseResult, not a TMsg.
        String errorMsg = ErrorMessages.getMessage(error);
        TMsg msg = new TMsg<>();
        msg.setResult(0);
        msg.setErrorMsg(errorMsg);

        liveData.setValue(msg);
    }
}
