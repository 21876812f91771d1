/*
 * A Retrofit callback for a picture download, carrying the viewer and save path from DownloadHost
 * plus the URL. A successful response with a body goes to FileDownloadTask to be written. Any
 * other outcome takes the failure path, which shows the viewer's error view unless the viewer is
 * finishing.
 */
package app.group.listener;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A note picture fetched through the download API: written to the save path and shown, or the
 * error shown.
 */
public class OriginImageDownloadCallback extends DownloadHost implements Callback<ResponseBody> {
    public final String url;

    public OriginImageDownloadCallback(ImagePreviewController controller, String savePath, String url) {
        super(controller, savePath);
        this.url = url;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful() && response.body() != null) {
            new FileDownloadTask(this, response).execute();
        } else {
            // An HTTP error or an empty body reuses onFailure with a null Throwable, which
            // onFailure does not read.
            onFailure(call, null);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (!controller.isFinishing()) {
            ImagePreviewController.accessShowErrorView(controller);
        }
    }
}
