/*
 * Publishes the reply to the GET issued by ProfileRepository.getPhoneCode into its LiveData. It
 * builds its own failure object because the type here is ReponseResult, not what errorResult
 * returns.
 */
package app.profile.api;

import android.arch.lifecycle.MutableLiveData;

import app.core.common.error.ErrorMessages;

import com.elnoren.mobile.login.personalInfo.ReponseResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneCodeCallback implements Callback<ReponseResult> {

    public final ProfileRepository repository;
    public final MutableLiveData liveData;

    public PhoneCodeCallback(ProfileRepository repository,
                             MutableLiveData liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onResponse(Call<ReponseResult> call, Response<ReponseResult> response) {
        // An unsuccessful status gives a null body, which observers receive as is.
        liveData.setValue(response.body());
    }

    @Override
    public void onFailure(Call<ReponseResult> call, Throwable error) {
        // Failure becomes a ReponseResult with result 0 and the message ErrorMessages derives from
        // the throwable.
        String errorMsg = ErrorMessages.getMessage(error);
        ReponseResult uploadResult = new ReponseResult();
        uploadResult.setResult(0);
        uploadResult.setErrorMsg(errorMsg);

        liveData.setValue(uploadResult);
    }
}
