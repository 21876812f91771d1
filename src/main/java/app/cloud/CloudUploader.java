/*
 * Picks a target folder, posts the file as a multipart form on a new background thread, and hands
 * the outcome back on the main looper. upload works out the folder id and does the threading; post
 * builds the form, runs the request synchronously and returns the body text or null. A null result
 * or an IOException ends in onFailed; otherwise onUploaded receives the body.
 */
package app.cloud;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.study.account.AccountManager;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

import app.protect.network.ServerUrlInterceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a file to the cloud disk's storage (storage/upload: the file, the owner's puid and the
 * target folder); the answer's JSON goes to the callback on the main thread.
 */
public class CloudUploader {
    static final String UPLOAD_URL = "https://cloud-storage.example/storage/upload";
    /**
     * Created lazily by getInstance, which is synchronized so two threads cannot each create one.
     */
    private static CloudUploader instance;

    public interface Callback {
        void onUploaded(String json);

        void onFailed();
    }

    public static synchronized CloudUploader getInstance(Context context) {
        if (instance == null) {
            instance = new CloudUploader();
        }
        return instance;
    }

    /** toFolder is the target; tryToFolder the one tried when there is none (root when neither). */
    public void upload(Activity activity, final File file, DalneTiaFile1 toFolder, DalneTiaFile1 tryToFolder, final Callback callback) {
        // toFolder wins when set; for example, with toFolder null and a tryToFolder whose resid is
        // 42, the file goes into folder 42.
        DalneTiaFile1 folder = toFolder != null ? toFolder : tryToFolder;
        // With no folder, or a folder whose resid is null, fldid is sent empty.
        final String folderId = folder == null || folder.getResid() == null ? "" : folder.getResid();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String json;
            try {
                json = post(file, folderId);
            } catch (IOException e) {
                json = null;
            }
            final String answer = json;
            // Both callbacks run on the main thread, so they may touch views.
            main.post(() -> {
                if (answer == null) {
                    callback.onFailed();
                } else {
                    callback.onUploaded(answer);
                }
            });
        }).start();
    }

    /** The storage's answer, or null when it refused the file. */
    static String post(File file, String folderId) throws IOException {
        // Guessed from the file name's extension; an unknown extension such as .xyz gets
        // application/octet-stream.
        String mimeType = URLConnection.guessContentTypeFromName(file.getName());
        if (mimeType == null) {
            mimeType = "application/octet-stream";
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(mimeType), file))
                .addFormDataPart("puid", AccountManager.getInstance().getAccount().getPuid())
                .addFormDataPart("fldid", folderId)
                .build();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ServerUrlInterceptor()).build();
        // try-with-resources closes the response once the body has been read or the status has
        // been checked.
        try (Response response = client.newCall(new Request.Builder().url(UPLOAD_URL).post(body).build()).execute()) {
            // A status outside 2xx, or a missing body, gives null, which upload reports through
            // onFailed.
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        }
    }
}
