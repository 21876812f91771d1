package app.common.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.common.http.client.HttpClientConfigurator;
import app.library.image.listener.SimpleImageLoadListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads pictures by URL off the main thread and hands each to its listener on the main thread;
 * a picture already kept at its cache file (ImageCacheUtils) is read from there.
 */
public class AsyncImageLoader {

    private static final AsyncImageLoader INSTANCE = new AsyncImageLoader();

    private final OkHttpClient client = HttpClientConfigurator.configure(new OkHttpClient.Builder()).build();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static AsyncImageLoader getInstance() {
        return INSTANCE;
    }

    /** The picture kept at the cache file path, or null. */
    public Bitmap getCachedBitmap(String path) {
        return new File(path).exists() ? BitmapFactory.decodeFile(path) : null;
    }

    public void loadImage(String url, SimpleImageLoadListener listener) {
        executor.execute(() -> {
            Bitmap bitmap = null;
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                }
            } catch (Exception e) {
                bitmap = null;
            }
            Bitmap loaded = bitmap;
            handler.post(() -> listener.onComplete(url, null, loaded));
        });
    }
}
