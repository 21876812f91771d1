/*
 * Publishes the wallet balance reply fetched by ProfileRepository.getWalletBalance into its
 * LiveData.
 */
package app.profile.api;

import android.arch.lifecycle.MutableLiveData;

import com.elnoren.mobile.main.branch.model.ResponseResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletBalanceCallback implements Callback<ResponseResult<String>> {

    public final ProfileRepository repository;
    public final MutableLiveData liveData;

    public WalletBalanceCallback(ProfileRepository reopository,
                                 MutableLiveData liveData) {
        this.repository = reopository;
        this.liveData = liveData;
    }

    @Override
    public void onResponse(Call<ResponseResult<String>> call, Response<ResponseResult<String>> response) {
        // A non-successful status yields a null body, which observers then receive.
        liveData.setValue(response.body());
    }

    @Override
    public void onFailure(Call<ResponseResult<String>> call, Throwable error) {
        // Failures turn into result 0 with the message mapped from the throwable.
        liveData.setValue(ProfileRepository.errorResult(repository, error));
    }
}
