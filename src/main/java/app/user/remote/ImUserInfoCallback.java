/*
 * Delivers the IM user-info outcome to its LiveData. Observers get the response body, or on
 * failure a new ResponseResult whose msg is taken from ErrorMessages for the thrown error.
 */
package app.user.remote;

import app.core.common.error.ErrorMessages;

import android.arch.lifecycle.MutableLiveData;

import com.elnoren.mobile.main.branch.model.ResponseResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImUserInfoCallback implements Callback<ResponseResult> {

    public final UserRepository repository;
    public final MutableLiveData liveData;

    public ImUserInfoCallback(UserRepository repository, MutableLiveData liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
        // Retrofit gives a null body for non-2xx responses, so observers then receive null.
        liveData.setValue(response.body());
    }

    @Override
    public void onFailure(Call<ResponseResult> call, Throwable t) {
        String msg = ErrorMessages.getMessage(t);
        ResponseResult result = new ResponseResult();
        result.setMsg(msg);
        liveData.setValue(result);
    }
}
