/*
 * Retrofit callback for the file upload tied to ImportUploader; every outcome goes back to
 * ImportUploader along with the kept observer.
 */
package app.dalnetia.upload;

import app.common.util.StringUtils;

import android.arch.lifecycle.Observer;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a non-empty upload reply on to ImportUploader for parsing. An empty reply ends the
 * file as failed.
 */
public class ImportUploadCallback implements Callback<String> {
    public final ImportUploader importer;
    public final Observer observer;

    public ImportUploadCallback(ImportUploader importer, Observer observer) {
        this.importer = importer;
        this.observer = observer;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (!StringUtils.isEmpty(response.body())) {
            ImportUploader.dispatchUploadResult(importer, response, observer);
        } else {
            // dispatchFailure gets only the importer and observer, so no reason or HTTP code
            // travels with the failure.
            ImportUploader.dispatchFailure(importer, observer);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A network error ends the file the same way, and the throwable is dropped.
        ImportUploader.dispatchFailure(importer, observer);
    }
}
