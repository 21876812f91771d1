/*
 * Callbacks that report a download's saved file path, its progress, its completion and its errors.
 */
package app.listeners;

public interface DownloadListener {

    void onFileSaved(String path);


    void onProgress(long currentFileLength, String fileType, int currentProgress);

    /**
     * 下载完成
     */
    void onComplete();

    /**
     * 下载出现错误
     */
    void onError();

}
