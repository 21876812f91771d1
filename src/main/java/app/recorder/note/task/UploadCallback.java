/*
 * Interprets an upload server's JSON reply. When the status says the file was stored or already
 * exists, it builds a file descriptor from the returned object id, the stored size and the upload
 * type, and passes it to a FinishableCallback. Progress, start, wait, cancel and finish events are
 * ignored.
 */
package app.recorder.note.task;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;

import app.base.json.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Upload callback
 */
public class UploadCallback implements Callback.ProgressCallback<String> {
    public final LeaveTypeColors presenter;
    public final String type;
    /**
     * Byte size supplied by the caller and copied into the descriptor's "filesize"; it is not read
     * from the reply.
     */
    public final long size;
    public final RecordCallbacks.FinishableCallback callback;

    public UploadCallback(LeaveTypeColors presenter, String type, long size,
                          RecordCallbacks.FinishableCallback callback) {
        this.presenter = presenter;
        this.type = type;
        this.size = size;
        this.callback = callback;
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }

    @Override
    public void onSuccess(String result) {
        // An empty or null body, or a status other than "success" or "exist", ends here without
        // any callback call.
        if (!TextUtils.isEmpty(result)) {
            JSONObject jsonObject = JsonUtils.parseObject(result);
            if ("success".equals(jsonObject.getString("status")) || "exist".equals(jsonObject.getString("status"))) {
                // The download URL is a fixed prefix followed by the reply's "objectid".
                String fileUrl = "http://files.example/download/" + jsonObject.getString("objectid");

                // Type "3" describes an .mp4 and hands the JSONObject itself to onSuccess, while
                // types "1" and "2" hand over its string form.
                if (type.equalsIgnoreCase("3")) {
                    JSONObject fileObj = new JSONObject();
                    // Title and fileName are the current local time in yyyyMMddHHmmss form plus
                    // the suffix, so fourteen digits followed by ".mp4".
                    fileObj.put("title", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".mp4");
                    fileObj.put("url", fileUrl);
                    fileObj.put("objectId", jsonObject.getString("objectid"));
                    fileObj.put("filesize", size);
                    fileObj.put("fileName", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".mp4");
                    fileObj.put("suffix", ".mp4");
                    fileObj.put("fileType", type);
                    callback.onSuccess(fileObj);
                } else if (type.equalsIgnoreCase("1")) {
                    JSONObject fileObj = new JSONObject();
                    fileObj.put("title", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png");
                    fileObj.put("url", fileUrl);
                    fileObj.put("objectId", jsonObject.getString("objectid"));
                    fileObj.put("filesize", size);
                    fileObj.put("fileName", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png");
                    fileObj.put("suffix", ".png");
                    fileObj.put("fileType", type);
                    callback.onSuccess(fileObj.toString());
                } else if (type.equalsIgnoreCase("2")) {
                    JSONObject fileObj = new JSONObject();
                    fileObj.put("title", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".m4a");
                    fileObj.put("url", fileUrl);
                    fileObj.put("objectId", jsonObject.getString("objectid"));
                    fileObj.put("filesize", size);
                    fileObj.put("fileName", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".m4a");
                    fileObj.put("suffix", ".m4a");
                    fileObj.put("fileType", type);
                    callback.onSuccess(fileObj.toString());
                }
            }
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onError(Throwable ex, boolean isChecked) {
        // Upload failures report the throwable's toString text.
        callback.onError(ex.toString());
    }
}
