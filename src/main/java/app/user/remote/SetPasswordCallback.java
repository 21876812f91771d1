/*
 * Delivers the password-change result to its LiveData. Observers get the response body, or on
 * failure a new SetPwdResult with only its error message set.
 */
package app.user.remote;

import app.core.common.error.ErrorMessages;

import android.arch.lifecycle.MutableLiveData;

import com.elnoren.mobile.settings.loader.SetPwdResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetPasswordCallback implements Callback<SetPwdResult> {

    public final UserRepository repository;
    public final MutableLiveData liveData;

    public SetPasswordCallback(UserRepository repository, MutableLiveData liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onResponse(Call<SetPwdResult> call, Response<SetPwdResult> response) {
        // Retrofit gives a null body for non-2xx responses, so observers then receive null.
        liveData.setValue(response.body());
    }

    @Override
    public void onFailure(Call<SetPwdResult> call, Throwable t) {
        String msg = ErrorMessages.getMessage(t);
        SetPwdResult result = new SetPwdResult();
        result.setErrorMsg(msg);
        liveData.setValue(result);
    }
}
