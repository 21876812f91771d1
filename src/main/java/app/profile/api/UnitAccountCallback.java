/*
 * Writes the extended user info reply fetched by ProfileRepository.getUnitAccountData into its
 * LiveData.
 */
package app.profile.api;

import android.arch.lifecycle.MutableLiveData;

import com.elnoren.mobile.login.personalInfo.UnitAccountData;
import com.elnoren.mobile.main.branch.model.ResponseResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnitAccountCallback implements Callback<ResponseResult<UnitAccountData>> {

    public final ProfileRepository repository;
    public final MutableLiveData liveData;

    public UnitAccountCallback(ProfileRepository repository,
                               MutableLiveData liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onResponse(Call<ResponseResult<UnitAccountData>> call, Response<ResponseResult<UnitAccountData>> response) {
        // Null is published when the status is not successful, because Retrofit leaves body() null
        // then.
        liveData.setValue(response.body());
    }

    @Override
    public void onFailure(Call<ResponseResult<UnitAccountData>> call, Throwable error) {
        // On failure observers get result 0 plus the message ErrorMessages derives from the
        // throwable.
        liveData.setValue(ProfileRepository.errorResult(repository, error));
    }
}
