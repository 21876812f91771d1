/*
 * Runs one GET or POST off the main thread and parses the response text as TMsg<String>. It hands
 * the parsed message to the optional listener and stores the raw text in MsgCache. setListener
 * must be called before execute for the callbacks to reach the listener.
 */
package app.notice.select;

import app.data.cache.MsgCache;
import app.common.json.GsonHolder;
import app.base.task.AsyncTaskListener;
import app.base.json.JsonUtils;
import app.base.util.NetworkUtils2;

import android.os.AsyncTask;

import com.fanzhou.to.TMsg;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

@NBSInstrumented
public class MsgLoadTask extends AsyncTask<Object, Integer, String> {

    public AsyncTaskListener listener = null;

    @Override
    public void onProgressUpdate(Integer... values) {
        if (listener != null) {
            listener.onUpdateProgress(values[0]);
        }
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }

    @Override
    public void onPreExecute() {
        if (listener != null) {
            listener.onPreExecute();
        }
    }

    @Override
    public String doInBackground(Object... params) {
        String url = params[0].toString();
        // One parameter means a GET of params[0]. Two or more mean a POST of the List in
        // params[1]; any further parameters are ignored.
        if(params.length == 1){
            return NetworkUtils2.get(url, false);
        }else {
            List parts = (List) params[1];
            return NetworkUtils2.post(url, parts);
        }
    }

    @Override
    public void onPostExecute(String data) {
        // createParameterizedType describes TMsg<String> so Gson can fill the generic field. Gson
        // returns null for null or empty text, so the listener may receive null.
        TMsg msg = GsonHolder.get().fromJson(data, createParameterizedType(TMsg.class, String.class));
        if (listener != null) {
            listener.onPostExecute(msg);
        }
        // A blank response is cached as an empty string rather than the raw text.
        if(JsonUtils.isBlank(data)){
            MsgCache.save("");
        }else {
            MsgCache.save(data);
        }
    }

    public void setListener(AsyncTaskListener listener) {
        this.listener = listener;
    }

    /*json特殊处理类型*/
    public static ParameterizedType createParameterizedType(Class raw, Type... types) {
        // Type arguments come first and the raw class second, e.g. (TMsg.class, String.class)
        // describes TMsg<String>.
        return new ParameterizedTypeImpl(types, raw);
    }
}
