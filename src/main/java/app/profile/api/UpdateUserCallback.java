/*
 * Publishes the outcome of ProfileRepository.updateUser into the LiveData it returned.
 */
package app.profile.api;

import android.arch.lifecycle.MutableLiveData;

import com.elnoren.mobile.main.branch.model.ResponseResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateUserCallback implements Callback<ResponseResult> {

    public final ProfileRepository repository;
    public final MutableLiveData liveData;

    public UpdateUserCallback(ProfileRepository repository,
                              MutableLiveData liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
        // An unsuccessful status leaves body() null, and observers receive that null.
        liveData.setValue(response.body());
    }

    @Override
    public void onFailure(Call<ResponseResult> call, Throwable error) {
        // Failures become result 0 with the mapped error message.
        liveData.setValue(ProfileRepository.errorResult(repository, error));
    }
}
