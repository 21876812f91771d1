package app.main.mobile.praise;

import android.content.Context;
import android.os.AsyncTask;

import com.fanzhou.to.TData;

import app.base.task.TaskCallback;
import app.base.util.NetworkUtils2;
import app.common.json.GsonHolder;

/**
 * Sends a praise or its cancel (the url) and hands the server's answer (TData, null when the
 * server could not be had) to the callback.
 */
public class PraiseHelper extends AsyncTask<String, Object, TData> {
    private TaskCallback callback;

    public PraiseHelper(Context context) {
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    public void request(String[] urls) {
        execute(urls);
    }

    @Override
    protected void onPreExecute() {
        callback.onPreExecute();
    }

    @Override
    protected TData doInBackground(String... urls) {
        try {
            return GsonHolder.get().fromJson(NetworkUtils2.get(urls[0], false), TData.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(TData result) {
        callback.onPostExecute(result);
    }
}
