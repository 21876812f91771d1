package app.base.feature.dalnetia;

import com.fanzhou.loader.Result;

/**
 * Hears one upload into the cloud: it starts, sends bytes (sent of total), and ends with a Result
 * whose data is the stored DalneTiaFile1 (status 1) or which carries the server's message
 * (status 0).
 */
public interface FolderAdapterHelper {
    void onStart();

    void onProgress(int progress, int total);

    void onResult(Result result);
}
