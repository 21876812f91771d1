/*
 * Download callback for cached audio. It logs each stage and reports the final result to a
 * CacheListener. onSuccess only sets a downloaded flag on the service. onFinished reads that flag
 * and calls the listener's success. onError reports a failure only while the flag is still unset.
 */
package app.service;

import android.util.Log;

import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.service.CacheAudioService;

import java.io.File;

public class CacheAudioCallback implements Callback.ProgressCallback<File> {
    public final CacheAudioService service;
    public final CacheAudioService.CacheListener listener;

    public CacheAudioCallback(CacheAudioService service, CacheAudioService.CacheListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onSuccess(File file) {
        Log.i("CacheAudioService", "下载成功");
        CacheAudioService.setDownloaded(service, true);
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        Log.i("CacheAudioService", "下载失败");
        // Once the flag is set, a later error is not passed to the listener.
        if (listener != null && !CacheAudioService.isDownloaded(service)) {
            listener.onError(throwable);
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
        Log.i("CacheAudioService", "取消下载");
    }

    @Override
    public void onFinished() {
        Log.i("CacheAudioService", "结束下载");
        // Success is reported here rather than in onSuccess, so the listener hears of it only
        // after the request has fully finished.
        if (listener != null && CacheAudioService.isDownloaded(service)) {
            listener.onSuccess();
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        Log.i("CacheAudioService", "正在下载中......");
    }

    @Override
    public void onWaiting() {
        Log.i("CacheAudioService", "等待下载");
    }

    @Override
    public void onStarted() {
        Log.i("CacheAudioService", "开始下载");
    }
}
