package app.group.listener;

import java.io.File;

import app.base.util.ImageLoader;

/**
 * Copies a picture that Glide has cached to the app's own cache path, off the main thread.
 */
public class CacheCopyRunnable implements Runnable {
    public final ImagePreviewController controller;
    public final File source;
    public final File target;

    public CacheCopyRunnable(ImagePreviewController controller, File source, File target) {
        this.controller = controller;
        this.source = source;
        this.target = target;
    }

    @Override
    public void run() {
        ImageLoader.copyFile(source, target);
    }
}
