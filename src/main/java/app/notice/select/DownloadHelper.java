/*
 * Runs one download off the main thread: doInBackground streams the URL's body into the target
 * file through FileTransferHelper.copy, whose reporter posts progress through the static
 * publishProgress and reads totalSize. Progress and the result reach the callback on the main
 * thread.
 */
package app.notice.select;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import app.transfer.FileTransferHelper;

/** Downloads a notice attachment (params: url, target path), reporting percent done. */
public class DownloadHelper extends AsyncTask<String, Integer, File> {

    public interface Callback {
        void onProgress(int percent);

        void onDone(File file);
    }

    private final Callback callback;
    private long totalSize;

    public DownloadHelper(Callback callback) {
        this.callback = callback;
    }

    /**
     * Exposes AsyncTask's protected publishProgress to the reporter, which lives in another class.
     */
    public static void publishProgress(DownloadHelper helper, Integer[] values) {
        helper.publishProgress(values);
    }

    public static long getTotalSize(DownloadHelper helper) {
        return helper.totalSize;
    }

    @Override
    protected File doInBackground(String... params) {
        File target = new File(params[1]);
        try {
            URLConnection connection = new URL(params[0]).openConnection();
            // An unknown length comes back as -1, which max turns into 1, so totalSize is never
            // zero or negative.
            totalSize = Math.max(1, connection.getContentLengthLong());
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                FileTransferHelper.copy(in, out, new DownloadProgressReporter(this));
            }
            return target;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (callback != null) {
            callback.onProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (callback != null) {
            callback.onDone(file);
        }
    }
}
