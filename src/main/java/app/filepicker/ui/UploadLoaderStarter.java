package app.filepicker.ui;

import android.os.Bundle;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * Posted to the owner's handler once the entity is built. Starts LOADER_UPLOAD with the upload url.
 * initLoader reuses an existing loader with that id rather than starting another.
 */
public class UploadLoaderStarter implements Runnable {
    public final MultipartUploadTask task;
    public final MultipartEntity entity;

    public UploadLoaderStarter(MultipartUploadTask task, MultipartEntity entity) {
        this.task = task;
        this.entity = entity;
    }

    @Override
    public void run() {
        Bundle args = new Bundle();
        args.putString("url", task.owner.getUploadUrl());
        UploadFragment.getLoaderManager(task.owner)
                .initLoader(UploadFragment.LOADER_UPLOAD, args,
                        task.owner.new UploadLoaderCallback(entity, task.fieldName,
                                task.videoList, task.imageList));
    }
}
