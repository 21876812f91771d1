package app.core.common.upload;

import com.fanzhou.loader.Result;

/**
 * Progress and outcome of an upload.
 */
public interface UploadListener {
    void onStart();

    void onProgress(int written, int total);

    void onResult(Result result);
}
