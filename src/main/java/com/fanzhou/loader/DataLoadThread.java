/*
 * Runs one HTTP request per thread through a shared OkHttpClient and returns the result to a
 * listener. run reads the url from args under "apiUrl". With an HttpEntity it posts the entity's
 * bytes and content type, and without one it sends a GET. The body text goes into a Result, and
 * the listener is told on this thread whether the reply is ready to parse. Errors and non-2xx
 * replies leave the Result with status 0 and a message.
 */
package com.fanzhou.loader;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;

import app.protect.network.ServerUrlInterceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Loads the URL under "apiUrl" of its arguments on a thread of its own: a GET, or a POST of the
 * given form. The listener gets the answer's text in the result, on this thread.
 */
public class DataLoadThread extends Thread {
    /**
     * One client is shared by every thread, and ServerUrlInterceptor runs on each request.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new ServerUrlInterceptor())
            .build();

    private final Context context;
    private final int id;
    private final Bundle args;
    private final HttpEntity entity;
    private OnCompleteListener onCompleteListener;

    public DataLoadThread(Context context, int id, Bundle args) {
        this(context, id, args, null);
    }

    public DataLoadThread(Context context, int id, Bundle args, HttpEntity entity) {
        // The application context is kept so the thread does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.id = id;
        this.args = args;
        this.entity = entity;
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    @Override
    public void run() {
        Result result = new Result();
        boolean parse = false;
        try {
            Request.Builder request = new Request.Builder().url(args.getString("apiUrl"));
            // The entity is first written out to bytes, because RequestBody.create needs the
            // content in memory along with its content type.
            if (entity != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                entity.writeTo(out);
                request.post(RequestBody.create(MediaType.parse(entity.getContentType().getValue()), out.toByteArray()));
            }
            // The try-with-resources closes the response, and the body is read before the status
            // check, so an error reply's text is still kept as raw data.
            try (Response response = CLIENT.newCall(request.build()).execute()) {
                result.setRawData(response.body().string());
                if (response.isSuccessful()) {
                    parse = true;
                } else {
                    // A non-2xx reply, for example a 404, leaves parse false, status 0 and the
                    // HTTP reason phrase as the message.
                    result.setStatus(0);
                    result.setMessage(response.message());
                }
            }
        } catch (Exception e) {
            // Any failure, including one from a missing url or a network error, gives status 0 and
            // the exception's message.
            DataParser.processError(context, result, e, null);
        }
        // The listener runs on this background thread, and isParseData is true only for a 2xx
        // reply.
        if (onCompleteListener != null) {
            onCompleteListener.onCompleteInBackground(context, parse, id, result);
        }
    }

    public interface OnCompleteListener {
        void onCompleteInBackground(Context context, boolean isParseData, int id, Result result);
    }
}
