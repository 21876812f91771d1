package com.fanzhou.loader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import app.common.json.GsonHolder;
import app.protect.network.ServerUrlInterceptor;
import com.fanzhou.to.TData;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the "url" argument off the main thread into a TData whose data is of the given class. A
 * failed request gives result 0 with its message. The flag asks for the request to be posted.
 */
public class DepDataLoader<T> extends AsyncTaskLoader<TData<T>> {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new ServerUrlInterceptor())
            .build();

    private final Bundle args;
    private final Class<T> dataClass;
    private final boolean post;
    private TData<T> result;

    public DepDataLoader(Context context, Bundle args, Class<T> dataClass, boolean post) {
        super(context);
        this.args = args;
        this.dataClass = dataClass;
        this.post = post;
    }

    /** A blocking request for a server reply of the given type; result 0 with a message on failure. */
    public static <R> R fetch(String url, Type type, boolean post) {
        Request.Builder request = new Request.Builder().url(url);
        if (post) {
            request.post(okhttp3.RequestBody.create(null, new byte[0]));
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            return GsonHolder.get().fromJson(response.body().string(), type);
        } catch (Exception e) {
            return GsonHolder.get().fromJson("{\"result\":0,\"errorMsg\":\"网络异常，请稍后再试\"}", type);
        }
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
    public TData<T> loadInBackground() {
        return fetch(args.getString("url"), TypeToken.getParameterized(TData.class, dataClass).getType(), post);
    }

    @Override
    public void deliverResult(TData<T> data) {
        result = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }
}
