/*
 * Delivers the app-info request outcome to its LiveData. Observers get the response body, or on
 * failure a ResponseResult carrying only an error message built by UserRepository.
 */
package app.user.remote;

import android.arch.lifecycle.MutableLiveData;

import com.elnoren.mobile.main.branch.model.ResponseResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApkInfoCallback implements Callback<ResponseResult> {

    public final UserRepository repository;
    public final MutableLiveData liveData;

    public ApkInfoCallback(UserRepository repository, MutableLiveData liveData) {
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
        liveData.setValue(UserRepository.errorResultOf(repository, t));
    }
}
