package com.fanzhou.loader;

import android.content.Context;

import org.apache.http.HttpEntity;

import app.base.util.NetworkUtils2;

/**
 * Loads a URL on the calling thread: a GET, or a POST of the given form. The result holds the
 * answer's text; a failure is marked in it.
 */
public class LoaderHelper {

    public Result load(Context context, String url) {
        return load(context, url, null);
    }

    public Result load(Context context, String url, HttpEntity entity) {
        Result result = new Result();
        try {
            result.setRawData(entity == null ? NetworkUtils2.get(url, false) : NetworkUtils2.post(url, entity));
        } catch (Exception e) {
            DataParser.processError(context, result, e, null);
        }
        return result;
    }
}
