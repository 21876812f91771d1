/*
 * Downloads files for the series player through ApiClient in one or two steps. downloadResult asks
 * the link for a Result, and FileDownloadCallback follows a status-1 answer on to downloadFile.
 * downloadFile fetches the raw body, and FileSaveCallback names the file and writes it through
 * saveBody. The caller's ResponseCallback gets either a failure or a Result whose data is the
 * saved path.
 */
package app.player.series;

import android.content.Context;

import com.fanzhou.loader.Result;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import app.videoplayer.storage.DirUtils;
import app.config.ApiConfig;
import app.protect.network.ApiClient;
import app.protect.http.callback.ResponseCallback;

public class FileDownloader {


    /**
     * Static bridge that lets FileSaveCallback reach the private writeToFile; any IOException goes
     * back to that caller.
     */
    public static void saveBody(FileDownloader downloader, ResponseBody body, String path) throws IOException {
        downloader.writeToFile(body, path);
    }

    /**
     * saveDir is passed on as the directory for downloadFile, so it must end with a separator,
     * just like any dirPath given to FileSaveCallback.
     */
    public void downloadResult(String link, String saveDir, ResponseCallback<Result> callback) {
        try {
            ApiClient.getInstance()
                    .parser(new ResultConverter(this))
                    .baseUrl(ApiConfig.BASE_URL)
                    .create(SeriesApi.class)
                    .fetchSeriesResult(link)
                    .enqueue(new FileDownloadCallback(this, saveDir, callback));
        } catch (Exception e) {
            // Only errors thrown while building or enqueuing the call land here; network and parse
            // failures arrive through FileDownloadCallback instead.
            e.printStackTrace();
            callback.onFailure(e);
        }
    }

    public void downloadToDefaultDir(Context context, String link, ResponseCallback<Result> callback) {
        // The directory comes from DirUtils for the given context.
        downloadFile(link, DirUtils.getDownloadDir(context), callback);
    }

    public void downloadFile(String link, String directory, ResponseCallback<Result> callback) {
        try {
            ApiClient.getInstance()
                    .baseUrl(ApiConfig.BASE_URL)
                    .create(SeriesApi.class)
                    .fetchSeriesBody(link)
                    .enqueue(new FileSaveCallback(this, link, directory, callback));
        } catch (Exception e) {
            // As above, only errors from building or enqueuing the call reach this catch; failures
            // after that come through FileSaveCallback.
            e.printStackTrace();
            callback.onFailure(e);
        }
    }

    /**
     * Creates missing parent directories, removes an existing file, then copies the body in
     * 1024-byte chunks; errors are printed and passed on to the caller.
     */
    private void writeToFile(ResponseBody body, String path) throws IOException {
        try (InputStream inputStream = body.byteStream()) {
            File file = new File(path);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // An existing file is deleted first, and the FileOutputStream below creates it again,
            // so each write starts from an empty file.
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
            }

            try (FileOutputStream fos = new FileOutputStream(file)) {
            byte[] bytes = new byte[1024];
            int len;
            // read returns -1 at end of stream, and only len bytes of each chunk are written, so a
            // short final read, such as 300 bytes, adds no stale data.
            while ((len = inputStream.read(bytes)) != -1) {
                fos.write(bytes, 0, len);
            }
            if (inputStream != null) {
                inputStream.close();
            }
            fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}
