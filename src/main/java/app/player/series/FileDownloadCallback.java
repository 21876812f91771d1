/*
 * First step of a two-step download: a Result with status 1 carries the real file URL, which goes
 * to FileDownloader.downloadFile with the save path; any other Result goes straight to the caller.
 */
package app.player.series;

import com.fanzhou.loader.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.protect.http.callback.ResponseCallback;

public class FileDownloadCallback implements Callback<Result> {

    public final String path;

    public final FileDownloader downloader;

    public final ResponseCallback<Result> callback;

    public FileDownloadCallback(
            FileDownloader downloader,
            String path,
            ResponseCallback<Result> callback) {
        this.downloader = downloader;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<Result> call, Response<Result> response) {
        // A missing body is reported as a failure with the HTTP code as its message.
        if (response.body() == null) {
            callback.onFailure(new Exception("HTTP " + response.code()));
            return;
        }
        // Status 1 means data holds the file URL, and the cast relies on that.
        if (response.body().getStatus() == 1) {
            String url = (String) response.body().getData();
            downloader.downloadFile(url, path, callback);
        } else {
            callback.onResponse(response.body());
        }
    }

    @Override
    public void onFailure(Call<Result> call, Throwable t) {
        callback.onFailure(t);
    }
}
