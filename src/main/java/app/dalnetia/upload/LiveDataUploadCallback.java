package app.dalnetia.upload;

import java.io.File;

import android.arch.lifecycle.Observer;

import app.common.util.StringUtils;

/**
 * Sends a non-empty upload reply on to LifecycleImageUploader together with its file, which batch
 * results need for the image size and the length.
 */
public class LiveDataUploadCallback implements j.d_2<String> {
    public final LifecycleImageUploader uploader;
    public final File file;
    public final Observer observer;

    public LiveDataUploadCallback(LifecycleImageUploader uploader, File file, Observer observer) {
        this.uploader = uploader;
        this.file = file;
        this.observer = observer;
    }

    @Override
    public void a(j.b_2<String> call, j.u_2<String> response) {
        if (!StringUtils.isEmpty(response.a())) {
            LifecycleImageUploader.dispatchUploadResult(uploader, response, file, observer);
        }
    }

    @Override
    public void a(j.b_2<String> call, Throwable t) {
    }
}
