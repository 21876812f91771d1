/*
 * Runs one GET through a shared OkHttp client inside a support AsyncTaskLoader and keeps the
 * delivered Result, so a restarted loader hands that Result back without loading again. Either
 * listener lets a caller replace the fetch or work on the Result before it leaves the worker
 * thread.
 */
package com.fanzhou.loader.support;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import com.elnoren.mobile.R;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import app.protect.network.ServerUrlInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the "apiUrl" argument into a Result off the main thread: the body becomes the raw data,
 * with status 1, or status 0 and a message when the request fails. An OnLoadingListener does the
 * load itself instead; an OnCompleteListener then parses the result, still in the background.
 */
public class DataLoader extends AsyncTaskLoader<Result> {

    /**
     * One client is shared by every instance, and the server URL interceptor is applied to each
     * call.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new ServerUrlInterceptor())
            .build();

    private final Bundle args;
    private OnCompleteListener onCompleteListener;
    private OnLoadingListener onLoadingListener;
    /**
     * Holds the last delivered Result across stop and start so that onStartLoading can replay it;
     * only onReset clears it.
     */
    private Result result;

    public DataLoader(Context context, Bundle args) {
        super(context);
        this.args = args;
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    public void setOnLoadingListener(OnLoadingListener onLoadingListener) {
        this.onLoadingListener = onLoadingListener;
    }

    @Override
    protected void onStartLoading() {
        if (result != null) {
            deliverResult(result);
        } else {
            forceLoad();
        }
    }

    @Override
    public Result loadInBackground() {
        // Each run gets a fresh Result, which the loading listener fills in place; this object is
        // what gets delivered.
        Result result = new Result();
        if (onLoadingListener != null) {
            onLoadingListener.onLoadingInBackground(this, result);
        } else {
            String url = args == null ? null : args.getString("apiUrl");
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                result.setRawData(response.body().string());
                // The status follows the HTTP code: a 404 still keeps its body as raw data, but it
                // gets status 0 and the generic failure message.
                result.setStatus(response.isSuccessful() ? 1 : 0);
                if (!response.isSuccessful()) {
                    result.setMessage(getContext().getString(R.string.util_request_failed));
                }
            } catch (Exception e) {
                // Network and I/O errors, which have no body to keep, are left to
                // DataParser.processError to mark on the Result.
                DataParser.processError(getContext(), result, e, null);
            }
        }
        // Runs after either path and still on the worker thread, so parsing done here does not
        // block the UI.
        if (onCompleteListener != null) {
            onCompleteListener.onCompleteInBackground(getContext(), getId(), result);
        }
        return result;
    }

    @Override
    public void deliverResult(Result data) {
        result = data;
        // Stores the data even while the loader is stopped, so the result is not lost, but passes
        // it on only while started.
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStopLoading() {
        // Stopping cancels any run in flight, while the cached result is kept.
        cancelLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
        // With the cache cleared, the next start loads anew.
        result = null;
    }

    public interface OnCompleteListener {
        void onCompleteInBackground(Context context, int id, Result result);
    }

    public interface OnLoadingListener {
        void onLoadingInBackground(DataLoader loader, Result result);
    }
}
