/*
 * Publishes the avatar upload reply, a TMsg carrying a string, to the LiveData returned by
 * ProfileRepository.uploadAvatar.
 */
package app.profile.api;

import android.arch.lifecycle.MutableLiveData;

import app.core.common.error.ErrorMessages;

import com.fanzhou.to.TMsg;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StringMsgCallback implements Callback<TMsg<String>> {

    public final ProfileRepository repository;
    public final MutableLiveData liveData;

    public StringMsgCallback(ProfileRepository reopository,
                             MutableLiveData liveData) {
        this.repository = reopository;
        this.liveData = liveData;
    }

    @Override
    public void onResponse(Call<TMsg<String>> call, Response<TMsg<String>> response) {
        // A non-successful status gives a null body, which is published as null.
        liveData.setValue(response.body());
    }

    @Override
    public void onFailure(Call<TMsg<String>> call, Throwable error) {
        // Failure builds a raw TMsg with result 0 and the mapped message, since errorResult yields
        // a ResponseResult instead.
        String errorMsg = ErrorMessages.getMessage(error);
        TMsg msg = new TMsg<>();
        msg.setResult(0);
        msg.setErrorMsg(errorMsg);

        liveData.setValue(msg);
    }
}
