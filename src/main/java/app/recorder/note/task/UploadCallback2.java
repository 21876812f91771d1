/*
 * Receives the result of one file upload and writes either the remote URL or the local path into a
 * note action field, so a field always points at usable data. A success or "exist" status stores a
 * download URL built from the returned object id and records the upload key. Any other status, an
 * empty body or an error stores the local file path instead.
 */
package app.recorder.note.task;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.activity.model.DrawNoteModelImpl;

import app.recorder.core.log.file.impl.AppLogger;
import app.note.callback.NoteRepository;
import app.base.json.JsonUtils;

public class UploadCallback2 implements Callback.ProgressCallback<String> {

    /**
     * These fields identify which note action and field to update, and the key ties log entries
     * and the upload record to this upload.
     */
    public final DrawNoteModelImpl noteModel;
    public final String key;
    public final String filePath;
    public final String duration;
    public final String fieldName;
    public final String noteId;
    public final NoteRepository uploader;

    public UploadCallback2(DrawNoteModelImpl noteModel, String key, String filePath, String duration, String fieldName, String noteId, NoteRepository uploader) {
        this.noteModel = noteModel;
        this.key = key;
        this.filePath = filePath;
        this.duration = duration;
        this.fieldName = fieldName;
        this.noteId = noteId;
        this.uploader = uploader;
    }

    /**
     * Waiting, start, progress, cancel and finish events are ignored, so a cancelled upload leaves
     * the field unchanged.
     */
    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            JSONObject upResult = JsonUtils.parseObject(result);
            // "exist" counts as success, so a file the server already holds still gets its
            // download URL.
            if (!"success".equals(upResult.getString("status")) && !"exist".equals(upResult.getString("status"))) {
                AppLogger.error("DrawNoteModelImpl", "文件上传失败", this.key);
                AppLogger.error("DrawNoteModelImpl", result, this.key);
                // Keep the local path so the upload can be retried later
                DrawNoteModelImpl.putActionField(this.noteModel, this.noteId, this.fieldName, this.filePath);
            } else {
                // The download URL is the fixed prefix followed by the object id the server
                // returned.
                String url = "http://files.example/download/" + upResult.getString("objectid");
                AppLogger.info("DrawNoteModelImpl", "文件上传成功，下载url为：" + url, this.key);

                Log.e("DrawNoteModelImpl", "文件上传成功，下载url为：" + url + "----" + "filePath---" + filePath + "---" + key + "---" + duration);

                // Exact match, so only the field name used by BackgroundLoadTask also updates the
                // note's background image.
                if ("backgroundImg".equals(this.fieldName)) {
                    DrawNoteModelImpl.setBackgroundImage(this.noteModel, url);
                }
                DrawNoteModelImpl.putActionField(this.noteModel, this.noteId, this.fieldName, url);
                // Unlike the background check, this comparison ignores case. For audio, the local
                // path and the duration are also stored, so playback can use the local file.
                if (this.fieldName.equalsIgnoreCase("audioUrl")) {
                    DrawNoteModelImpl.putActionField(this.noteModel, this.noteId, "audioLocalPath", this.filePath);
                    DrawNoteModelImpl.putActionField(this.noteModel, this.noteId, "audioTime", this.duration);
                }

                // The record key combines the note id and the field, for example "n1_audioUrl".
                this.uploader.recordUploadKey(this.key, this.noteId + "_" + this.fieldName);
            }
        } else {
            // An empty response is treated like a failure and keeps the local path.
            DrawNoteModelImpl.putActionField(this.noteModel, this.noteId, this.fieldName, this.filePath);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // On any transport error the local path is kept, so the field still refers to the file on
        // the device.
        DrawNoteModelImpl.putActionField(this.noteModel, this.noteId, this.fieldName, this.filePath);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
