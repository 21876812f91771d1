/*
 * Second step of a download: it checks the raw HTTP response, saves its body under a name made
 * from the URL's MD5 hash, and reports either a failure or a Result with status 1 and the saved
 * path to the caller's callback.
 */
package app.player.series;

import com.fanzhou.loader.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.protect.http.callback.ResponseCallback;
import app.core.crypto.Md5Utils;

import okhttp3.ResponseBody;

import java.io.IOException;

public class FileSaveCallback implements Callback<ResponseBody> {


    public final String url;

    public final String dirPath;

    public final FileDownloader downloader;

    public final ResponseCallback<Result> callback;

    public FileSaveCallback(
            FileDownloader downloader,
            String url,
            String dirPath,
            ResponseCallback<Result> callback) {
        this.downloader = downloader;
        this.url = url;
        this.dirPath = dirPath;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // An error status or a missing body is reported with the HTTP code before anything is
        // written.
        if (!response.isSuccessful() || response.body() == null) {
            callback.onFailure(new IOException("HTTP " + response.code()));
            return;
        }
        // File name is the hash of the URL plus its extension
        String fileName = Md5Utils.md5(url);
        // The last slash of either kind marks where the file name starts, and a dot only counts as
        // an extension when it comes after that slash. For .../v/a.mp4 the extension is .mp4,
        // while .../dir.v/file gets none.
        int slash = Math.max(url.lastIndexOf('/'), url.lastIndexOf('\\'));
        int dot = url.lastIndexOf('.');
        String ext = dot > slash ? url.substring(dot, url.length()) : "";
        // No separator is inserted, so dirPath must already end with one.
        String path = dirPath + fileName + ext;
        try {
            FileDownloader.saveBody(downloader, response.body(), path);
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        Result result = new Result<>();
        // Status 1 with data set to the local path tells the caller the file is saved.
        result.setStatus(1);
        result.setData(path);
        callback.onResponse(result);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        callback.onFailure(t);
    }
}
