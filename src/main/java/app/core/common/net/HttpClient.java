/*
 * Sends every call through one shared OkHttp client and its interceptor, and posts each result to
 * the main thread through a Handler. enqueue sends a request built by HttpRequest and reads the
 * whole body as a string. download streams the body into a file and reports progress for each
 * buffer. The network work runs on OkHttp's worker threads, and each callback ends with onFinished
 * after either onSuccess or onError.
 */
package app.core.common.net;

import android.os.Handler;
import android.os.Looper;

import com.selnevio.core.xutils.common.Callback;

import java.io.File;
import java.io.IOException;

import app.core.common.net.request.HttpRequest;
import app.protect.network.ServerUrlInterceptor;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Sends an {@link HttpRequest} and hands the answer, as text, to the callback on the main thread.
 */
public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new ServerUrlInterceptor())
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /** Downloads the address into the file, telling the callback its progress, on the main thread. */
    public void download(String url, File target, Callback.ProgressCallback<File> callback) {
        // onStarted is posted before the call is queued, so it reaches the callback ahead of any
        // progress or result.
        mainHandler.post(callback::onStarted);
        client.newCall(new okhttp3.Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> {
                    callback.onError(e, false);
                    callback.onFinished();
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                IOException error = null;
                try {
                    // A non-2xx status or a missing body becomes an IOException, reported through
                    // onError. An existing body is closed first so its connection is released.
                    if (!response.isSuccessful() || response.body() == null) {
                        if (response.body() != null) {
                            response.body().close();
                        }
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    long total = response.body().contentLength();
                    try (java.io.InputStream in = response.body().byteStream();
                         java.io.OutputStream out = new java.io.FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        long current = 0;
                        // Each read posts one progress update. done is copied into a final local
                        // because the lambda runs later on the main thread. For example, a
                        // 20000-byte body is read at most 8192 bytes at a time, so there are at
                        // least three updates, and the last has done 20000.
                        for (int read; (read = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, read);
                            current += read;
                            final long done = current;
                            mainHandler.post(() -> callback.onLoading(total, done, true));
                        }
                    }
                } catch (IOException e) {
                    // A failure in the status check or in the copy is held here so that a single
                    // post reports it.
                    error = e;
                }
                final IOException failure = error;
                // This post is queued after every progress post, so onSuccess follows the last
                // onLoading.
                mainHandler.post(() -> {
                    if (failure == null) {
                        callback.onSuccess(target);
                    } else {
                        callback.onError(failure, false);
                    }
                    callback.onFinished();
                });
            }
        });
    }

    public void enqueue(HttpRequest request, Callback.CommonCallback<String> callback) {
        client.newCall(request.toRequest()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> {
                    callback.onError(e, false);
                    callback.onFinished();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    // The body is read in full on the worker thread. If string() fails, the error
                    // goes to onFailure, the same path as a network failure.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                // A non-success status is reported as an IOException carrying the code and
                // message, and the body read above is dropped.
                IOException error = response.isSuccessful() ? null
                        : new IOException("HTTP " + response.code() + " " + response.message());
                mainHandler.post(() -> {
                    if (error == null) {
                        callback.onSuccess(body);
                    } else {
                        callback.onError(error, false);
                    }
                    callback.onFinished();
                });
            }
        });
    }
}
