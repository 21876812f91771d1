/*
 * Uploads one picked file into a cloud folder in stages. First the file's CRC is computed on a
 * worker thread. Then, on the main thread, the CRC is checked through a LiveData request. A file
 * the storage already holds goes straight to addToFolder; any other file is uploaded as multipart
 * through a Retrofit call, and the stored bean is then added to the folder. The static dispatch
 * methods are how the helper callbacks and observers return into these private steps. Each outcome
 * ends with one observer call carrying the folder entry or null.
 */
package app.dalnetia.upload;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.base.feature.dalnetia.FileCrcCalculator;
import app.base.feature.dalnetia.api.DalneTiaApi;
import app.base.feature.dalnetia.api.DalneTiaInterceptor;
import app.base.mobile.cloud.api.CloudAuthInterceptor;
import app.common.json.GsonHolder;
import app.main.mobile.common.ThreadPools;
import app.protect.network.ApiClient;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.mobile.clouddisk.bean.FileCrcResponse;
import com.elnoren.mobile.dalnetia.bean.CloudUploadResponse;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.study.account.AccountManager;

import java.io.FileInputStream;

import okhttp3.MultipartBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Puts one picked file into a cloud folder: CRC check first; a file the storage already holds is
 * not sent again, another is uploaded; then the stored file is added to the folder (of a share,
 * when shareId is given). The observer gets the file as the folder lists it, or null when a step
 * was refused.
 */
public class ImportUploader {
    public static final String TAG = "ImportUploader";

    public final LifecycleOwner owner;
    public final DalneTiaFile1 folder;
    public final String shareId;
    /**
     * LiveData.observe must run on the main thread, so the requests and observer calls that start
     * from background work are posted through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only the latest upload call is kept; cancel() affects that call alone.
     */
    private Call<String> uploadCall;

    public ImportUploader(LifecycleOwner owner, DalneTiaFile1 folder, String shareId) {
        this.owner = owner;
        this.folder = folder;
        this.shareId = shareId;
    }

    /** A missing file returns at once. */
    public void upload(ImportFileInfo info, Observer<DalneTiaFile1> observer) {
        // For a null or absent file the observer is never called.
        if (info == null || !info.exists()) {
            return;
        }
        ThreadPools.getExecutor().execute(() -> {
            String crc = "";
            try (FileInputStream in = new FileInputStream(info)) {
                // A read error leaves crc as the empty text, and the check is still sent with it.
                crc = FileCrcCalculator.calculate(in);
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            String fileCrc = crc;
            // The check is built on the main thread because it is observed there; the observer
            // gets this uploader, the file, the folder and the caller's observer.
            mainHandler.post(() -> ApiClient.getInstance().interceptors(new DalneTiaInterceptor()).parser(new ImportCrcBodyParser(this))
                    .baseUrl("https://cloud-storage.example/").create(DalneTiaApi.class)
                    .checkCrcLiveData(AccountManager.getInstance().getAccount().getPuid(), fileCrc)
                    .observe(owner, new ImportCrcLiveDataObserver(this, owner, info, folder, observer)));
        });
    }

    private void handleCrcResult(ImportFileInfo info, FileCrcResponse response, Observer observer) {
        // A file the storage already has is not sent again: its stored object goes into the folder
        // under the local file name.
        if (response.isExist()) {
            addToFolder(response.getData(), info.getName(), observer);
            return;
        }
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", info.getName(), new FileRequestBody(info, new ImportUploadProgress(this)))
                .addFormDataPart("puid", AccountManager.getInstance().getAccount().getPuid())
                .build();
        // Only the upload client gets these long timeouts; the check and folder requests set none.
        uploadCall = ApiClient.getInstance().interceptors(new DalneTiaInterceptor()).connectTimeout(Integer.MAX_VALUE)
                .readTimeout(Integer.MAX_VALUE).baseUrl("https://cloud-storage.example/").create(DalneTiaApi.class)
                .uploadFile(body);
        // Kept so that cancel() can stop it; ImportUploadCallback receives the outcome.
        uploadCall.enqueue(new ImportUploadCallback(this, observer));
    }

    /** Stops the file being sent, if one is; its observer then hears null. */
    public void cancel() {
        // Before an upload starts, or when the CRC path skipped the upload, there is no call to
        // cancel.
        if (uploadCall != null) {
            uploadCall.cancel();
        }
    }

    /** The storage's reply arrives off the main thread; the folder request is made on it. */
    private void handleUploadResult(Response<String> response, Observer observer) {
        // stored stays null for a null or non-JSON body, a "result" that is not true, or a missing
        // "data" object; the observer then hears null.
        DalneTiaFile1 stored = null;
        try {
            JSONObject reply = new JSONObject(response.body());
            if (reply.optBoolean("result") && reply.optJSONObject("data") != null) {
                stored = GsonHolder.get().fromJson(reply.optJSONObject("data").toString(), DalneTiaFile1.class);
            }
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        DalneTiaFile1 file = stored;
        mainHandler.post(() -> {
            if (file == null) {
                observer.onChanged(null);
            } else {
                // Here the name comes from the stored bean, not from the local file as on the CRC
                // path.
                addToFolder(file, file.getName(), observer);
            }
        });
    }

    private void addToFolder(DalneTiaFile1 stored, String name, Observer observer) {
        // Uses a new builder, another host and CloudAuthInterceptor instead of the storage client.
        // A null folder sends an empty resid, and shareId is sent as given, even when null.
        ApiClient.newBuilder().interceptors(new CloudAuthInterceptor()).parser(new CloudUploadBodyParser(this))
                .baseUrl("https://cloud-disk.example/").create(DalneTiaApi.class)
                .addToFolder(AccountManager.getInstance().getAccount().getPuid(), folder == null ? "" : folder.getResid(),
                        shareId, stored.getObjectId(), name, stored.getSize())
                .observe(owner, new CloudUploadObserver(this, observer));
    }

    /**
     * Static entry points let the helper classes reach the private steps of a given uploader.
     */
    public static void dispatchCrcResult(ImportUploader uploader, LifecycleOwner owner, ImportFileInfo info,
                                         FileCrcResponse response, DalneTiaFile1 folder, Observer observer) {
        uploader.handleCrcResult(info, response, observer);
    }

    public static void dispatchUploadResult(ImportUploader uploader, Response<String> response, Observer observer) {
        uploader.handleUploadResult(response, observer);
    }

    /** A failed upload request ends this file with null, on the main thread. */
    public static void dispatchFailure(ImportUploader uploader, Observer observer) {
        // The failure is posted so the observer runs on the main thread, like the other outcomes.
        uploader.mainHandler.post(() -> observer.onChanged(null));
    }

    public static void dispatchCloudUploadResult(ImportUploader uploader, CloudUploadResponse response, Observer observer) {
        // A false result gives null even when the reply carries data.
        observer.onChanged(response.getResult() ? response.getData() : null);
    }
}
