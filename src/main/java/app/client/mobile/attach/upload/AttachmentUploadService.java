/*
 * Tracks in-flight uploads by local path. upload adds the path before handing the file to
 * LiveManager's uploader, and its result removes the path whatever the outcome. hasPendingUploads
 * therefore reads false once every started upload has answered. The set is read and written only
 * under its own lock.
 */
package app.client.mobile.attach.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.base.util.ToastUtils;
import app.core.common.live.LiveManager;
import app.core.common.upload.UploadListener;

import com.elnoren.mobile.attachment.UploadAttachment;
import com.fanzhou.loader.Result;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Uploads the files of attachments that a screen is writing (through LiveManager's uploader) and
 * knows which are still on their way, so that a notice is not sent before they arrive.
 */
public class AttachmentUploadService {
    private static AttachmentUploadService instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<String> pending = new HashSet<>();

    private AttachmentUploadService(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Keeps the application context of the first caller, so any context may be passed in.
     */
    public static synchronized AttachmentUploadService getInstance(Context context) {
        if (instance == null) {
            instance = new AttachmentUploadService(context);
        }
        return instance;
    }

    public void upload(UploadAttachment attachment) {
        final String path = attachment.getLocalPath();
        // An empty path or a missing file is skipped without a toast and never counts as pending.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        synchronized (pending) {
            // The set holds one entry per path. A file uploaded twice at once stops being pending
            // at the first of its results.
            pending.add(path);
        }
        LiveManager.getUploader().upload(new File(path), new UploadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress, int total) {
            }

            @Override
            public void onResult(Result result) {
                synchronized (pending) {
                    pending.remove(path);
                }
                // Only status 1 counts as success. A null result or any other status posts the
                // failure toast to the main thread.
                if (result == null || result.getStatus() != 1) {
                    mainHandler.post(() -> ToastUtils.show(context, "上传失败"));
                }
            }
        });
    }

    public boolean hasPendingUploads() {
        synchronized (pending) {
            return !pending.isEmpty();
        }
    }
}
