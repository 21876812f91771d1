/*
 * Uploads one file for a FolderAdapterHelper in two steps. It first sends the file's CRC with the
 * account's puid. Depending on isExist() in that reply, it either builds the answer from the reply
 * or sends the whole file as a multipart form. CrcCheckCallback and UploadResultCallback return
 * each reply through the static dispatch methods to the private handlers. Each finished path gives
 * the callback a Result with status 1 or 0, after onStart.
 */
package app.dalnetia.upload;

import app.base.feature.dalnetia.FileCrcCalculator;
import app.base.feature.dalnetia.FolderAdapterHelper;
import app.base.feature.dalnetia.api.DalneTiaApi;
import app.base.feature.dalnetia.api.DalneTiaInterceptor;
import app.common.util.StringUtils;

import android.util.Log;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.clouddisk.bean.FileCrcResponse;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.protect.network.ApiClient;
import app.common.json.GsonHolder;
import retrofit2.Response;

/*
 * 先进行CRC校验
 * 校验通过有秒传功能，不用上传文件，直接返回
 * 校验不通过，则上传文件
 * */
public class DalneTiaUploader {

    /**
     * The volatile modifier makes the double-checked locking in getInstance publish a fully built
     * object to other threads.
     */
    public static volatile DalneTiaUploader instance;

    public static DalneTiaUploader getInstance() {
        if (instance == null) {
            synchronized (DalneTiaUploader.class) {
                if (instance == null) {
                    instance = new DalneTiaUploader();
                }
            }
        }
        return instance;
    }

    public static final String TAG = "e";

    public void upload(File file, FolderAdapterHelper callback) {
        // A null or missing file returns silently: the callback gets neither onStart nor a Result.
        if (file == null || !file.exists())
            return;
        if (callback != null) {
            callback.onStart();
        }
        requestCrc(file, callback);
    }

    private void requestCrc(File file, FolderAdapterHelper callback) {
        // Each call builds a new client with the interceptor and the CRC parser; readFileCrc reads
        // the whole file on the calling thread before the request is queued.
        ApiClient.getInstance().interceptors(new Interceptor[]{new DalneTiaInterceptor()})
                .parser(new CrcUploaderBodyParser(this))
                .baseUrl("https://cloud-storage.example/")
                .create(DalneTiaApi.class)
                .checkCrc(AccountManager.getInstance().getAccount().getPuid(), readFileCrc(file))
                .enqueue(new CrcCheckCallback(this, file, callback));
    }

    private void handleCrcResult(File file, FileCrcResponse fr, FolderAdapterHelper callback) {
        // When isExist() is false the file itself is uploaded; when true, the CRC reply is turned
        // into the Result and nothing is uploaded.
        if (!fr.isExist()) {
            Map<String, Object> params = new HashMap<>();
            ParamUtils.put(params, "puid", AccountManager.getInstance().getAccount().getPuid());
            // The listener forwards each progress report to the callback's onProgress.
            FileRequestBody frb = new FileRequestBody(file, new UploadProgressListener(this, callback));
            MultipartBody.Builder bodyBuild = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(), frb)
                    .addFormDataPart("puid", AccountManager.getInstance().getAccount().getPuid());
            // Connect and read timeouts of Integer.MAX_VALUE keep a long upload from being cut off
            // by those timeouts.
            ApiClient.getInstance().interceptors(new Interceptor[]{new DalneTiaInterceptor()})
                    .connectTimeout(Integer.MAX_VALUE)
                    .readTimeout(Integer.MAX_VALUE)
                    .baseUrl("https://cloud-storage.example/")
                    .create(DalneTiaApi.class)
                    .uploadFile(bodyBuild.build())
                    .enqueue(new UploadResultCallback(this, callback));
        } else {
            notifyCrcResult(fr, callback);
        }
    }

    /**
     * Status is 1 when getResult() is true, and only then is the file from getData() attached,
     * with parentPath set to {"objectId": <id>}. A JSONException is only logged here, so the
     * callback then gets no Result.
     */
    private void notifyCrcResult(FileCrcResponse fr, FolderAdapterHelper callback) {
        try {
            Result data = new Result();
            data.setMessage(fr.getMsg());
            data.setStatus(fr.getResult() ? 1 : 0);
            if (fr.getResult()) {
                DalneTiaFile1 file = fr.getData();
                JSONObject pathJson = new JSONObject();
                pathJson.put("objectId", file.getObjectId());
                file.setParentPath(pathJson.toString());
                data.setData(file);
            }
            // The callback is optional; without it the outcome is dropped.
            if (callback != null) {
                callback.onResult(data);
            }
        } catch (JSONException e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * optBoolean returns false when "result" is absent, so such a reply counts as failed, with
     * status 0.
     */
    private void handleUploadResult(Response<String> response, FolderAdapterHelper callback) {
        try {
            // A body that is not a JSON object throws JSONException, which the catch below reports
            // as a failure.
            JSONObject jo = new JSONObject(response.body());
            Result data = new Result();
            boolean result = jo.optBoolean("result");
            data.setMessage(jo.optString("msg"));
            data.setStatus(result ? 1 : 0);
            if (result) {
                JSONObject fileJo = jo.optJSONObject("data");
                // The "data" object is written back to text and read again with Gson into
                // DalneTiaFile1.
                DalneTiaFile1 file = GsonHolder.get().fromJson(fileJo.toString(), DalneTiaFile1.class);
                // As in notifyCrcResult, parentPath holds a JSON object with only the objectId.
                JSONObject pathJson = new JSONObject();
                pathJson.put("objectId", file.getObjectId());
                file.setParentPath(pathJson.toString());
                data.setData(file);
            }
            if (callback != null) {
                callback.onResult(data);
            }
        } catch (JSONException e) {
            Log.e(TAG, Log.getStackTraceString(e));
            // Unlike notifyCrcResult, a parse error here still ends the upload with status 0 and
            // the exception's message.
            dispatchFailure(callback, e);
        }
    }

    /**
     * Reads the whole file through FileCrcCalculator; a read or calculation error is logged, and
     * the empty string is then sent as the CRC.
     */
    private String readFileCrc(File file) {
        String crc = "";
        try (FileInputStream is = new FileInputStream(file)) {
            crc = FileCrcCalculator.calculate(is);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        // A blank result becomes the empty string, so checkCrc always gets a non-null value.
        return StringUtils.isBlank(crc) ? "" : crc;
    }


    /**
     * Static entry that CrcCheckCallback uses to reach the private handler with the parsed reply.
     */
    public static void dispatchCrcResult(DalneTiaUploader uploader, File file, FileCrcResponse fileCrcResponse, FolderAdapterHelper callback) {
        uploader.handleCrcResult(file, fileCrcResponse, callback);
    }

    /**
     * A request that failed ends the upload with status 0 and the error's message.
     */
    public static void dispatchFailure(FolderAdapterHelper callback, Throwable t) {
        if (callback != null) {
            Result data = new Result();
            data.setStatus(0);
            // The message is null when the throwable carries none.
            data.setMessage(t.getMessage());
            callback.onResult(data);
        }
    }

    /**
     * UploadResultCallback calls this only after checking that the body is not empty.
     */
    public static void dispatchUploadResult(DalneTiaUploader uploader, Response<String> response, FolderAdapterHelper callback) {
        uploader.handleUploadResult(response, callback);
    }
}
