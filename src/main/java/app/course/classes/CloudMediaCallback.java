/*
 * Pushes a cloud file's media reply into a MediatorLiveData: the parsed body on a response, null
 * on a transport failure, so observers handle the null case.
 */
package app.course.classes;

import android.arch.lifecycle.MediatorLiveData;

import com.elnoren.mobile.dalnetia.bean.CloudMediaResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a cloud file's media on; null when the request failed.
 */
public class CloudMediaCallback implements Callback<CloudMediaResponse> {
    public final CourseRepository loader;
    public final MediatorLiveData<CloudMediaResponse> media;

    public CloudMediaCallback(CourseRepository loader, MediatorLiveData<CloudMediaResponse> media) {
        this.loader = loader;
        this.media = media;
    }

    @Override
    public void onResponse(Call<CloudMediaResponse> call, Response<CloudMediaResponse> response) {
        // A non-2xx response lands here too, with a null body, so observers see the same null as
        // on failure.
        media.setValue(response.body());
    }

    @Override
    public void onFailure(Call<CloudMediaResponse> call, Throwable t) {
        media.setValue(null);
    }
}
