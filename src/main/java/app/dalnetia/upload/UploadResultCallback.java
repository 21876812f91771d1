/*
 * Retrofit callback for DalneTiaUploader's multipart upload. A non-empty body goes to the uploader
 * for JSON parsing; anything else ends the upload with status 0 through dispatchFailure.
 */
package app.dalnetia.upload;

import app.base.feature.dalnetia.FolderAdapterHelper;
import app.common.util.StringUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadResultCallback implements Callback<String> {
    public final DalneTiaUploader uploader;
    public final FolderAdapterHelper callback;

    public UploadResultCallback(DalneTiaUploader uploader, FolderAdapterHelper callback) {
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (!StringUtils.isEmpty(response.body())) {
            DalneTiaUploader.dispatchUploadResult(uploader, response, callback);
        } else {
            // The message carries the HTTP code, as in "Empty upload response, HTTP 204".
            DalneTiaUploader.dispatchFailure(callback, new Exception("Empty upload response, HTTP " + response.code()));
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A network error passes its throwable on as is, so its message becomes the Result's
        // message.
        DalneTiaUploader.dispatchFailure(callback, t);
    }
}
