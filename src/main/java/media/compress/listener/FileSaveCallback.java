package media.compress.listener;

import java.io.File;

/** Told when an image's compression starts, and its smaller file or why it failed. */
public interface FileSaveCallback {
    void onStart();

    void onFileReady(File file);

    void onError(Throwable throwable);
}
