package app.filepicker.ui;

import android.arch.lifecycle.Observer;

import com.elnoren.mobile.note.NoteImage;

import com.fanzhou.loader.Result;

import java.io.File;

import app.dalnetia.upload.LifecycleImageUploader;
import app.core.feature.image.ImageCache;

/**
 * Sends a page's pictures to the cloud storage while the page stays open; a picture that arrived
 * is marked kept (its "uploadOriginal" set) in the device's picture cache.
 */
public class NoteImageUploader {
    private final ForwardFragment owner;

    public NoteImageUploader(ForwardFragment owner) {
        this.owner = owner;
    }

    /** Null slots (pictures with no file) are passed over. */
    public void upload(NoteImage... images) {
        for (NoteImage image : images) {
            if (image == null) {
                continue;
            }
            Observer<Object> observer = result -> {
                if (result instanceof Result && ((Result) result).getStatus() == 1) {
                    image.setUploadOriginal(true);
                    ImageCache.getInstance(owner.getContext()).save(image);
                }
            };
            LifecycleImageUploader.getInstance().upload(owner, new File(image.getLocalPath()), observer);
        }
    }
}
