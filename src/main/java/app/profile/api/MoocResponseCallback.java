/*
 * Delivers the face-check reply, which RawResponseConverter has already wrapped as raw text, into
 * the LiveData returned by ProfileRepository.isOpenFace.
 */
package app.profile.api;

import android.arch.lifecycle.MutableLiveData;

import com.elnoren.mobile.main.branch.model.ResponseResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoocResponseCallback implements Callback<ResponseResult> {

    public final ProfileRepository repository;
    public final MutableLiveData liveData;

    public MoocResponseCallback(ProfileRepository reopository,
                                MutableLiveData liveData) {
        this.repository = reopository;
        this.liveData = liveData;
    }

    @Override
    public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
        // On an unsuccessful status Retrofit's body() is null, and that null reaches observers.
        liveData.setValue(response.body());
    }

    @Override
    public void onFailure(Call<ResponseResult> call, Throwable error) {
        // Failures turn into result 0 with the message mapped from the throwable.
        liveData.setValue(ProfileRepository.errorResult(repository, error));
    }
}
