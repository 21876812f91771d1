package app.dalnetia.upload;

import app.base.feature.dalnetia.FileCrcCalculator;
import app.base.feature.dalnetia.api.DalneTiaApi;
import app.base.feature.dalnetia.api.DalneTiaInterceptor;
import app.common.util.StringUtils;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.clouddisk.bean.FileCrcResponse;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
public class LifecycleImageUploader {

    public static volatile LifecycleImageUploader instance;

    /**
     * Created on first use. The second null check inside the lock stops two threads that both
     * passed the first check from each building an instance.
     */
    public static LifecycleImageUploader getInstance() {
        if (instance == null) {
            synchronized (LifecycleImageUploader.class) {
                if (instance == null) {
                    instance = new LifecycleImageUploader();
                }
            }
        }
        return instance;
    }

    public static final String TAG = "j";

    /**
     * These lists are shared across calls and reset by uploadAll. While paths is non-null,
     * collectResult collects batch entries instead of passing single Results to the observer;
     * paths goes back to null once the batch's list is told.
     */
    public List<String> paths = null;
    public List<JSONObject> results = null;
    public int failed = 0;

    /**
     * The paths are copied, so later changes to the caller's list do not change the expected
     * count. An empty list resets the state but starts no request, and leaves no batch open.
     */
    public void uploadAll(LifecycleOwner owner, List<String> paths, Observer<Object> observer) {
        results = new ArrayList<>();
        failed = 0;
        this.paths = new ArrayList<>();
        this.paths.addAll(paths);
        if (paths.size() > 0) {
            for (String path : paths) {
                upload(owner, new File(path), observer);
            }
        } else {
            this.paths = null;
        }
    }

    public void upload(LifecycleOwner owner, File file, Observer<Object> observer) {
        if (file == null || !file.exists()) {
            if (paths != null)
                collectFailure(new Result(), observer);
            return;
        }
        requestCrc(owner, file, observer);
    }

    /**
     * The CRC reply comes back as LiveData observed under owner, so it is delivered only while
     * owner is active and is dropped once owner is destroyed.
     */
    private void requestCrc(LifecycleOwner owner, File file, Observer observer) {
        ApiClient.getInstance().interceptors(new Interceptor[]{new DalneTiaInterceptor()})
                .parser(new CrcLiveDataBodyParser(this))
                .baseUrl("https://cloud-storage.example/")
                .create(DalneTiaApi.class)
                .checkCrcLiveData(AccountManager.getInstance().getAccount().getPuid(), readFileCrc(file))
                .observe(owner, new CrcLiveDataObserver(this, file, observer));
    }


    /**
     * The upload branch matches DalneTiaUploader, except that progress is discarded through
     * NoOpUploadProgress.
     */
    private void handleCrcResult(File file, FileCrcResponse fr, Observer observer) {
        if (!fr.isExist()) {
            Map<String, Object> params = new HashMap<>();
            ParamUtils.put(params, "puid", AccountManager.getInstance().getAccount().getPuid());
            FileRequestBody frb = new FileRequestBody(file, new NoOpUploadProgress(this));
            MultipartBody.Builder bodyBuild = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(), frb)
                    .addFormDataPart("puid", AccountManager.getInstance().getAccount().getPuid());
            // Both timeouts are Integer.MAX_VALUE ms, about 24.8 days.
            ApiClient.getInstance().interceptors(new Interceptor[]{new DalneTiaInterceptor()})
                    .connectTimeout(Integer.MAX_VALUE)
                    .readTimeout(Integer.MAX_VALUE)
                    .baseUrl("https://cloud-storage.example/")
                    .create(DalneTiaApi.class)
                    .uploadFile(bodyBuild.build())
                    .enqueue(new LiveDataUploadCallback(this, file, observer));
        } else {
            notifyCrcResult(fr, file, observer);
        }
    }

    /**
     * A reply with getResult() true goes on to collectResult, another to collectFailure.
     * parentPath becomes {"objectId": <id>}.
     */
    private void notifyCrcResult(FileCrcResponse fr, File file, Observer observer) {
        try {
            Result data = new Result();
            data.setMessage(fr.getMsg());
            data.setStatus(fr.getResult() ? 1 : 0);
            if (fr.getResult()) {
                DalneTiaFile1 cloudFile = fr.getData();
                JSONObject pathJson = new JSONObject();
                pathJson.put("objectId", cloudFile.getObjectId());
                cloudFile.setParentPath(pathJson.toString());
                data.setData(cloudFile);
                collectResult(data, cloudFile, file, observer);
            } else {
                collectFailure(data, observer);
            }
        } catch (JSONException e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * A refused or failed file: the observer gets its Result, or in batch mode it counts as ended
     * without an entry, so that the list still comes once every file has ended.
     */
    private void collectFailure(Result data, Observer observer) {
        if (paths == null) {
            observer.onChanged(data);
        } else {
            failed++;
            if (results.size() + failed == paths.size()) {
                paths = null;
                observer.onChanged(results);
            }
        }
    }

    /**
     * With paths null, the observer gets the Result directly. In batch mode, one JSON entry is
     * appended per finished file, and the observer gets the whole list once its size and the
     * failed files together make paths.size(). For example, with 3 paths it fires on the third
     * completion, and the entries are in completion order.
     */
    private void collectResult(Result data, DalneTiaFile1 dalneTiaFile, File file, Observer observer) {
        if (paths == null) {
            observer.onChanged(data);
        } else {
            try {
                long[] size = readImageSize(file);
                JSONObject resultJo = new JSONObject();
                // The key here is lowercase "objectid", while parentPath uses "objectId".
                resultJo.put("objectid", dalneTiaFile.getObjectId());
                resultJo.put("resid", dalneTiaFile.getResid());
                resultJo.put("width", size[0]);
                resultJo.put("height", size[1]);
                // The size is the file length on disk, in bytes.
                resultJo.put("size", file.length());
                results.add(resultJo);
                if (results.size() + failed == paths.size()) {
                    paths = null;
                    observer.onChanged(results);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * inJustDecodeBounds reads only the image header, so no pixel memory is allocated. Both values
     * are 0 for a missing file and -1 when decoding fails.
     */
    private long[] readImageSize(File file) {
        long[] size = new long[2];
        if (file != null && file.exists()) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            size[0] = options.outWidth;
            size[1] = options.outHeight;
        }
        return size;
    }

    /**
     * optBoolean returns false when "result" is absent. A true result goes on to collectResult,
     * another to collectFailure.
     */
    private void handleUploadResult(Response<String> response, File file, Observer observer) {
        try {
            JSONObject jo = new JSONObject(response.body());
            Result data = new Result();
            boolean result = jo.optBoolean("result");
            data.setMessage(jo.optString("msg"));
            data.setStatus(result ? 1 : 0);
            if (result) {
                JSONObject fileJo = jo.optJSONObject("data");
                DalneTiaFile1 cloudFile = GsonHolder.get().fromJson(fileJo.toString(), DalneTiaFile1.class);
                JSONObject pathJson = new JSONObject();
                pathJson.put("objectId", cloudFile.getObjectId());
                cloudFile.setParentPath(pathJson.toString());
                data.setData(cloudFile);
                collectResult(data, cloudFile, file, observer);
            } else {
                collectFailure(data, observer);
            }
        } catch (JSONException e) {
            Log.e(TAG, Log.getStackTraceString(e));
            dispatchFailure(this, e.getMessage(), observer);
        }
    }

    /**
     * Any error while opening or reading the file is logged and leaves the CRC as "". A blank CRC
     * is also returned as "".
     */
    private String readFileCrc(File file) {
        String crc = "";
        try (FileInputStream is = new FileInputStream(file)) {
            crc = FileCrcCalculator.calculate(is);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return StringUtils.isBlank(crc) ? "" : crc;
    }


    /**
     * Static bridge that lets the LiveData observer reach the private CRC handler.
     */
    public static void dispatchCrcResult(LifecycleImageUploader uploader, File file, FileCrcResponse fileCrcResponse, Observer observer) {
        uploader.handleCrcResult(file, fileCrcResponse, observer);
    }

    /**
     * A request that failed ends its file with status 0 and the error's message.
     */
    public static void dispatchFailure(LifecycleImageUploader uploader, String message, Observer observer) {
        Result data = new Result();
        data.setStatus(0);
        data.setMessage(message);
        uploader.collectFailure(data, observer);
    }

    /**
     * Static bridge that lets LiveDataUploadCallback reach the private upload-result handler.
     */
    public static void dispatchUploadResult(LifecycleImageUploader uploader, Response<String> response, File file, Observer observer) {
        uploader.handleUploadResult(response, file, observer);
    }
}
