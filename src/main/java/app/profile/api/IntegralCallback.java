/*
 * Bridges the Retrofit call for points info into a MutableLiveData supplied by
 * ProfileRepository.getIntegral.
 */
package app.profile.api;

import android.arch.lifecycle.MutableLiveData;

import com.elnoren.mobile.main.branch.model.Integral;
import com.elnoren.mobile.main.branch.model.ResponseResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IntegralCallback implements Callback<ResponseResult<Integral>> {

    public final ProfileRepository repository;
    public final MutableLiveData liveData;

    public IntegralCallback(ProfileRepository reopository,
                            MutableLiveData liveData) {
        this.repository = reopository;
        this.liveData = liveData;
    }

    @Override
    public void onResponse(Call<ResponseResult<Integral>> call, Response<ResponseResult<Integral>> response) {
        // For an unsuccessful HTTP status Retrofit's body() is null, so observers then receive
        // null rather than an error result.
        liveData.setValue(response.body());
    }

    @Override
    public void onFailure(Call<ResponseResult<Integral>> call, Throwable error) {
        // Transport or parse failures become a ResponseResult with result 0 and a message from
        // ErrorMessages.
        liveData.setValue(ProfileRepository.errorResult(repository, error));
    }
}
