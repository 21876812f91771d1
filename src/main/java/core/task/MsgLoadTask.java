package core.task;

import android.content.Context;
import android.os.AsyncTask;

import com.fanzhou.to.TMsg;
import com.google.gson.reflect.TypeToken;

import app.base.util.NetworkUtils2;
import app.common.json.GsonHolder;
import app.common.task.TaskListener;

/**
 * Loads a TMsg of the class given from a URL and hands it to the listener; an answer that can't
 * be read comes as a TMsg with result 0.
 */
public class MsgLoadTask<T> extends AsyncTask<String, Void, TMsg<T>> {
    public final Context context;
    public final String url;
    public final Class clazz;
    public final TaskListener callback;

    public MsgLoadTask(Context context, String url, Class clazz, TaskListener callback) {
        this.context = context;
        this.url = url;
        this.clazz = clazz;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        if (callback != null) {
            callback.onPreExecute();
        }
    }

    @Override
    public TMsg<T> doInBackground(String... urls) {
        String data = NetworkUtils2.get(urls.length > 0 ? urls[0] : url, false);
        TMsg<T> msg = null;
        try {
            msg = GsonHolder.get().fromJson(data, TypeToken.getParameterized(TMsg.class, clazz).getType());
        } catch (RuntimeException ignored) {
        }
        return msg != null ? msg : new TMsg<T>();
    }

    @Override
    public void onPostExecute(TMsg<T> msg) {
        if (callback != null) {
            callback.onPostExecute(msg);
        }
    }
}
