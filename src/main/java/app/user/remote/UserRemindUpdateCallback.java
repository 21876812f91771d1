/*
 * Delivers the reminder-state update result to its LiveData. Observers get the typed response
 * body, or on failure a plain ResponseResult whose msg is taken from ErrorMessages.
 */
package app.user.remote;

import app.core.common.error.ErrorMessages;

import android.arch.lifecycle.MutableLiveData;

import com.elnoren.mobile.main.branch.model.ResponseResult;
import com.elnoren.mobile.main.branch.model.WXNoticeResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserRemindUpdateCallback implements Callback<ResponseResult<WXNoticeResult>> {

    public final UserRepository repository;
    public final MutableLiveData liveData;

    public UserRemindUpdateCallback(UserRepository repository, MutableLiveData liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onResponse(Call<ResponseResult<WXNoticeResult>> call, Response<ResponseResult<WXNoticeResult>> response) {
        // Retrofit gives a null body for non-2xx responses, so observers then receive null.
        liveData.setValue(response.body());
    }

    @Override
    public void onFailure(Call<ResponseResult<WXNoticeResult>> call, Throwable t) {
        String msg = ErrorMessages.getMessage(t);
        ResponseResult result = new ResponseResult();
        result.setMsg(msg);
        liveData.setValue(result);
    }
}
