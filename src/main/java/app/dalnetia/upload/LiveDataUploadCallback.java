/*
 * Retrofit callback for LifecycleImageUploader's file upload. A non-empty body is parsed by the
 * uploader together with its file. An empty body or a failed request ends the file through
 * dispatchFailure, which also keeps the batch counts in step.
 */
package app.dalnetia.upload;

import java.io.File;

import android.arch.lifecycle.Observer;

import app.common.util.StringUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveDataUploadCallback implements Callback<String> {
    public final LifecycleImageUploader uploader;
    public final File file;
    public final Observer observer;

    public LiveDataUploadCallback(LifecycleImageUploader uploader, File file, Observer observer) {
        this.uploader = uploader;
        this.file = file;
        this.observer = observer;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (!StringUtils.isEmpty(response.body())) {
            LifecycleImageUploader.dispatchUploadResult(uploader, response, file, observer);
        } else {
            // response.message() is the HTTP status text, and it becomes the Result's message.
            LifecycleImageUploader.dispatchFailure(uploader, response.message(), observer);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A network error uses the throwable's message instead, which may be null.
        LifecycleImageUploader.dispatchFailure(uploader, t.getMessage(), observer);
    }
}
