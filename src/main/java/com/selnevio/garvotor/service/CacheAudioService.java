package com.selnevio.garvotor.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.io.File;

import app.core.common.net.HttpClient;
import app.service.CacheAudioCallback;

/**
 * Keeps a recording of the server on the device: a bound screen asks it to download the address
 * into a file and hears when the file is there, or the error.
 */
public class CacheAudioService extends Service {

    public interface CacheListener {
        void onSuccess();

        void onError(Throwable throwable);
    }

    private final IBinder binder = new CacheBinder();
    private volatile boolean downloaded;

    public static void setDownloaded(CacheAudioService service, boolean value) {
        service.downloaded = value;
    }

    public static boolean isDownloaded(CacheAudioService service) {
        return service.downloaded;
    }

    public void cache(String url, String path, CacheListener listener) {
        downloaded = false;
        HttpClient.getInstance().download(url, new File(path), new CacheAudioCallback(this, listener));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class CacheBinder extends Binder {
        public CacheAudioService getService() {
            return CacheAudioService.this;
        }
    }
}
