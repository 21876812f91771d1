/*
 * Saves a Retrofit download response to the host's file path on a background thread. Then, on the
 * main thread, it hides the preview loading bar and, if the write worked, shows the saved file
 * through ImagePreviewController.
 */
package app.group.listener;

import app.base.util.FileUtil;

import android.os.AsyncTask;
import android.view.View;

import java.io.File;

import okhttp3.ResponseBody;
import retrofit2.Response;

public class FileDownloadTask extends AsyncTask<Void, Void, Boolean> {
    public final DownloadHost host;
    public final Response<ResponseBody> response;

    public FileDownloadTask(DownloadHost downloadHost, Response<ResponseBody> downloadResponse) {
        this.host = downloadHost;
        this.response = downloadResponse;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        // Any failure, including a null response body, is caught and reported as false, so
        // onPostExecute still runs with a usable result.
        try {
            FileUtil.writeToFile(this.host.filePath, this.response.body().byteStream());
            return Boolean.valueOf(true);
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.valueOf(false);
        }
    }

    @Override
    public void onPostExecute(Boolean result) {
        // Hidden in both outcomes; only a successful write leads to showing the image.
        ImagePreviewController.getLoadingBar(this.host.controller).setVisibility(View.GONE);
        if (result.booleanValue()) {
            ImagePreviewController.accessShowImageFile(this.host.controller, new File(this.host.filePath));
        }
    }
}
