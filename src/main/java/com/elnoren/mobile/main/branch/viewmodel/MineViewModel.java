/*
 * Supplies the mine tab while keeping no state beyond a repository: loadScore passes on the
 * repository's point-total LiveData, and getScoreUrl appends the points page path to the profile
 * API's base address.
 */
package com.elnoren.mobile.main.branch.viewmodel;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import app.profile.api.ProfileApi;
import app.profile.api.ProfileRepository;

import com.elnoren.mobile.main.branch.model.Integral;
import com.elnoren.mobile.main.branch.model.ResponseResult;

/**
 * The mine tab's requests: the signed-in user's points and the page that lists them.
 */
public class MineViewModel extends ViewModel {
    private final ProfileRepository repository = new ProfileRepository();

    /**
     * The owner argument is not used.
     */
    public LiveData<ResponseResult<Integral>> loadScore(LifecycleOwner owner) {
        return repository.getIntegral();
    }

    public String getScoreUrl() {
        return ProfileApi.recUrl + "page/points";
    }
}
