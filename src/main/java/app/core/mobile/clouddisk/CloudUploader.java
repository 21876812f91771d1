package app.core.mobile.clouddisk;

import android.arch.lifecycle.LifecycleOwner;

import app.dalnetia.upload.ImportUploader;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads picked files into one cloud folder, one after another, telling each start, finish and
 * failure; the files that arrived are kept in order.
 */
public class CloudUploader {

    /** Hears each file of the queue. */
    public interface ImportItemCallback {
        void onStarted(ImportFileInfo info);

        void onFailed(ImportFileInfo info);

        void onFinished(ImportFileInfo info);
    }

    /** The texts a row of the upload list shows. */
    public interface ImportProgressListener {
        String getSpeedText(ImportFileInfo info);

        int getProgress(ImportFileInfo info);

        String getSizeText(ImportFileInfo info);
    }

    private final List<DalneTiaFile1> uploaded = new ArrayList<>();
    private ImportUploader importer;

    public void upload(LifecycleOwner owner, List<ImportFileInfo> files, DalneTiaFile1 folder, String shareId,
                       ImportItemCallback callback) {
        importer = new ImportUploader(owner, folder, shareId);
        next(importer, new ArrayList<>(files), 0, callback);
    }

    /** Stops the file on its way; with the owner gone, no later file is sent. */
    public void cancel() {
        if (importer != null) {
            importer.cancel();
        }
    }

    private void next(ImportUploader uploader, List<ImportFileInfo> files, int index, ImportItemCallback callback) {
        if (index >= files.size()) {
            return;
        }
        ImportFileInfo info = files.get(index);
        callback.onStarted(info);
        if (!info.exists()) {
            callback.onFailed(info);
            next(uploader, files, index + 1, callback);
            return;
        }
        uploader.upload(info, file -> {
            if (file != null) {
                uploaded.add(file);
                callback.onFinished(info);
            } else {
                callback.onFailed(info);
            }
            next(uploader, files, index + 1, callback);
        });
    }

    public List<DalneTiaFile1> getUploaded() {
        return uploaded;
    }
}
