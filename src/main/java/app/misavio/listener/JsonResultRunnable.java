package app.misavio.listener;

import org.json.JSONObject;

import app.base.util.ToastUtils;

/**
 * Shows, on the lesson list's handler thread, the message of a request the server refused.
 */
public class JsonResultRunnable implements Runnable {
    public final JsonCallbackPoster poster;
    public final JSONObject json;
    public final boolean needDeleteCache;

    public JsonResultRunnable(JsonCallbackPoster poster, JSONObject json, boolean needDeleteCache) {
        this.poster = poster;
        this.json = json;
        this.needDeleteCache = needDeleteCache;
    }

    @Override
    public void run() {
        if (poster.fragment.activity != null) {
            ToastUtils.show(poster.fragment.activity, json.optString("errorMsg"));
        }
    }
}
