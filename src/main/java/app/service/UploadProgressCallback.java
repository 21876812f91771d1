/*
 * Turns one file upload's progress and outcome into local broadcasts tagged with the item id, and
 * reports the result back to the upload service. A non-empty reply whose status is "success" or
 * "exist" broadcasts a download URL built from the reply's objectid and calls onFileUploaded. Any
 * other status, an empty reply or an error broadcasts a failure and calls onFileUploadFailed with
 * the local path. Progress ticks broadcast a whole-number percentage. The waiting, started,
 * cancelled and finished hooks do nothing.
 */
package app.service;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.broadcast.UploadBroadCastReceiver;
import com.selnevio.garvotor.service.UploadService;

import app.base.json.JsonUtils;
import app.recorder.core.log.file.impl.AppLogger;

/**
 * All four fields are fixed at construction, and every broadcast carries itemId so receivers can
 * tell which item it concerns.
 */
public class UploadProgressCallback implements Callback.ProgressCallback<String> {
    public final UploadService service;
    public final String itemId;
    public final String noteId;
    public final String localPath;

    public UploadProgressCallback(UploadService service, String itemId, String noteId, String localPath) {
        this.service = service;
        this.itemId = itemId;
        this.noteId = noteId;
        this.localPath = localPath;
    }

    @Override
    public void onSuccess(String s) {
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(service);
        // A null or empty reply is never parsed and goes straight to the failure branch below.
        if (!TextUtils.isEmpty(s)) {
            JSONObject jsonObject = JsonUtils.parseObject(s);
            Log.i("test3333",s.toString());
            // A missing status key yields null, which matches neither accepted value, so such a
            // reply takes the failure branch.
            if ("success".equals(jsonObject.getString("status")) || "exist".equals(jsonObject.getString("status"))) {
                //返回状态为"success"或者为“exist”视为上传成功
                String url = "http://files.example/download/" + jsonObject.getString("objectid");
                AppLogger.info("UploadService", "文件上传成功，下载url为：" + url, noteId);
                //发送上传成功本地广播
                Intent intent = new Intent();
                intent.setAction(UploadBroadCastReceiver.ACTION_UPLOAD_SUCCESS);
                intent.putExtra("url", url);
                intent.putExtra("itemId", itemId);
                bm.sendBroadcast(intent);
                // Passes the built URL to the service for this note and item; localPath is not
                // used on success.
                UploadService.onFileUploaded(service, noteId, itemId, url);
            } else {
                AppLogger.error("UploadService", "文件上传失败", noteId);
                // The whole raw reply is logged after the generic failure line, tagged with the
                // note id.
                AppLogger.error("UploadService", s, noteId);
                //发送上传失败本地广播
                Intent intent = new Intent();
                intent.setAction(UploadBroadCastReceiver.ACTION_UPLOAD_FAILED);
                intent.putExtra("itemId", itemId);
                bm.sendBroadcast(intent);

                // The failure report passes localPath, where the success path passes the URL.
                UploadService.onFileUploadFailed(service, noteId, itemId, localPath);
            }
        } else {
            //文件上传失败
            Intent intent = new Intent();
            // Sends the same broadcast and report as a rejected status, but nothing is logged in
            // this branch.
            intent.setAction(UploadBroadCastReceiver.ACTION_UPLOAD_FAILED);
            intent.putExtra("itemId", itemId);
            bm.sendBroadcast(intent);
            //发送上传失败本地广播
            UploadService.onFileUploadFailed(service, noteId, itemId, localPath);
        }
    }

    @Override
    public void onWaiting() {

    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        // Multiplies before dividing to keep the precision, e.g. 512 of 2048 bytes gives 51200 /
        // 2048 = 25. A total that is not above 0 reports 0.
        int progress = total > 0 ? (int) (current * 100 / total) : 0;
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(service);
        //发送上传进度本地广播
        Intent intent = new Intent();
        intent.setAction(UploadBroadCastReceiver.ACTION_UPLOAD_PROGRESS);
        intent.putExtra("itemId", itemId);
        // The percent extra is an int, and stays between 0 and 100 as long as current never
        // exceeds total.
        intent.putExtra("percent", progress);
        bm.sendBroadcast(intent);
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        // Every error is handled like a rejected status; the throwable itself is neither logged
        // nor passed on.
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(service);
        //文件上传失败
        Intent intent = new Intent();
        intent.setAction(UploadBroadCastReceiver.ACTION_UPLOAD_FAILED);
        intent.putExtra("itemId", itemId);
        bm.sendBroadcast(intent);
        //发送上传失败本地广播

        UploadService.onFileUploadFailed(service, noteId, itemId, localPath);
    }

    /**
     * A cancel sends no broadcast and no failure report, so listeners keep the last percentage
     * they got.
     */
    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {
    }
}
