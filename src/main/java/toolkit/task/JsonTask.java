package toolkit.task;

import android.content.Context;
import android.os.AsyncTask;

import com.fanzhou.to.TData;
import com.google.gson.reflect.TypeToken;

import app.base.util.NetworkUtils2;
import app.common.json.GsonHolder;
import app.common.task.AsyncTaskBase;

/**
 * Fetches a URL (GET) and hands the reply, read as TData of the data class, to the callback on
 * the main thread. A failed request hands on a TData with result 0 and an error message.
 */
public class JsonTask<T> extends AsyncTask<Void, Void, TData<T>> {

    private final Context context;
    private final String url;
    private final Class<T> dataClass;
    private final AsyncTaskBase callback;

    public JsonTask(Context context, String url, Class<T> dataClass, AsyncTaskBase callback) {
        this.context = context.getApplicationContext();
        this.url = url;
        this.dataClass = dataClass;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onPreExecute();
    }

    @Override
    protected TData<T> doInBackground(Void... voids) {
        String data = NetworkUtils2.get(url, false);
        TData<T> reply = null;
        if (data != null && !data.isEmpty()) {
            try {
                reply = GsonHolder.get().fromJson(data, TypeToken.getParameterized(TData.class, dataClass).getType());
            } catch (RuntimeException e) {
                reply = null;
            }
        }
        if (reply == null) {
            reply = new TData<T>();
            reply.setErrorMsg(context.getString(com.elnoren.mobile.R.string.notice_load_failed));
        }
        return reply;
    }

    @Override
    protected void onPostExecute(TData<T> reply) {
        callback.onPostExecute(reply);
    }
}
