/*
 * Runs one upload off the main thread: the file is POSTed as a raw octet-stream body through
 * FileTransferHelper.copy, whose reporter posts progress via the static publishProgress and reads
 * totalSize. The whole response body then goes as text to the callback on the main thread.
 */
package app.notice.select;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import app.transfer.FileTransferHelper;

/** Uploads a notice attachment (params: url, file path) as the request body, reporting percent done. */
public class UploadHelper extends AsyncTask<String, Integer, String> {

    public interface Callback {
        void onProgress(int percent);

        void onDone(String response);
    }

    private final Callback callback;
    private long totalSize;

    public UploadHelper(Callback callback) {
        this.callback = callback;
    }

    public static void publishProgress(UploadHelper helper, Integer[] values) {
        helper.publishProgress(values);
    }

    public static long getTotalSize(UploadHelper helper) {
        return helper.totalSize;
    }

    @Override
    protected String doInBackground(String... params) {
        File file = new File(params[1]);
        // A missing or empty file gives length 0, floored here to 1 so totalSize is never zero.
        totalSize = Math.max(1, file.length());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            // The declared length must equal the bytes copied below, so the file must not change
            // size during the upload.
            connection.setFixedLengthStreamingMode(file.length());
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                FileTransferHelper.copy(in, out, new UploadProgressReporter(this));
            }
            try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                // The \A delimiter makes the whole body one token; an empty body gives "" rather
                // than null.
                return scanner.hasNext() ? scanner.next() : "";
            }
        } catch (Exception e) {
            // null, unlike "", marks a failure such as a missing file, a connection error or an
            // error status whose getInputStream throws.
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
    protected void onPostExecute(String response) {
        if (callback != null) {
            callback.onDone(response);
        }
    }
}
