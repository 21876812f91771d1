/*
 * Publishes the reply to ProfileRepository.changePhone into its LiveData, building a
 * PhoneEditResult itself on failure because errorResult yields a different type.
 */
package app.profile.api;

import android.arch.lifecycle.MutableLiveData;

import app.core.common.error.ErrorMessages;

import com.elnoren.mobile.login.personalInfo.PhoneEditResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneEditCallback implements Callback<PhoneEditResult> {

    public final ProfileRepository repository;
    public final MutableLiveData liveData;

    public PhoneEditCallback(ProfileRepository repository,
                             MutableLiveData liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onResponse(Call<PhoneEditResult> call, Response<PhoneEditResult> response) {
        // Retrofit leaves body() null for unsuccessful statuses, so observers can receive null
        // here.
        liveData.setValue(response.body());
    }

    @Override
    public void onFailure(Call<PhoneEditResult> call, Throwable error) {
        // Failure becomes a PhoneEditResult with result 0 and the message mapped from the
        // throwable.
        String errorMsg = ErrorMessages.getMessage(error);
        PhoneEditResult uploadResult = new PhoneEditResult();
        uploadResult.setResult(0);
        uploadResult.setErrorMsg(errorMsg);

        liveData.setValue(uploadResult);
    }
}
