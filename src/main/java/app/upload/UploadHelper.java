package app.upload;

/**
 * The steps of preparing a chosen video's file for upload, as VideoUploadCallback hears them.
 * No file of the tree names the helper that prepares it.
 */
public final class UploadHelper {
    private UploadHelper() {
    }

    public interface UploadCallback {
        void onStart();

        void onSuccess();

        void onProgress(float progress);

        void onFail();
    }
}
