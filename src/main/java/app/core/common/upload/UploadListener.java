/*
 * The uploader calls these in turn: start, then progress as written out of total, then the result.
 */
package app.core.common.upload;

import com.fanzhou.loader.Result;

import app.base.feature.dalnetia.FolderAdapterHelper;

/**
 * Progress and outcome of an upload.
 */
public interface UploadListener extends FolderAdapterHelper {
    void onStart();

    void onProgress(int written, int total);

    void onResult(Result result);
}
