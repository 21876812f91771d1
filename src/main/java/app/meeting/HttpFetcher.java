package app.meeting;

/**
 * 用法：
 * HttpFetcher.fetchAsync(url, new HttpCallback() {
 *     @Override
 *     public void onSuccess(String result) {
 *         // 处理返回内容
 *     }
 *
 *     @Override
 *     public void onError(String message) {
 *         // 错误处理
 *     }
 * });
 */
public class HttpFetcher {
    /**
     * Starts a new thread on every call; the callback runs on that thread, so UI work must be
     * posted back.
     */
    public static void fetchAsync(String url, HttpCallback callback) {
        new Thread(new HttpGetTask(url, callback)).start();
    }
}
