/*
 * Downloads a market resource list over HTTP in the background and wraps it in TData.
 * doInBackground takes the URL as its first parameter and fetches the text through NetworkUtils2.
 * It then records an error message, telling apart no connection from other failures, or parses the
 * JSON through parseResources. onPreExecute and onPostExecute forward to the listener set by
 * setCallback, which has to be set before execute for any of the UI to react.
 */
package app.market;

import app.base.task.AsyncTaskListener;
import app.base.util.NetworkUtils2;
import app.common.util.StringUtils;
import app.resource.ui.ResourceParser;

import android.content.Context;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.task.MyAsyncTask;
import com.fanzhou.to.TData;
import com.fanzhou.to.TList;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONObject;

@NBSInstrumented
public class AppMarketTask extends MyAsyncTask<String, Void, TData<TList<Resource>>> {

    public Context context;
    public AsyncTaskListener callback;

    public AppMarketTask(Context context) {
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        if (callback != null) {
            callback.onPreExecute();
        }
    }

    @Override
    public TData<TList<Resource>> doInBackground(String... params) {
        // Only the first parameter is read, so execute must be given at least one URL.
        String url = params[0];
        String json = NetworkUtils2.get(url, false);
        TData<TList<Resource>> result = new TData<>();

        // An empty body is a failure; checking connectivity afterwards only decides which message
        // the user sees.
        if (StringUtils.isEmpty(json)) {
            if (!NetworkUtils2.isNetworkAvailable(context)) {
                result.setResult(0);
                result.setErrorMsg(context.getString(R.string.validate_error_tip));
            } else {
                result.setResult(0);
                result.setErrorMsg("网络出错了，请稍后重试吧");
            }
        } else {
            // Any non-empty body counts as success even if it fails to parse, in which case
            // parseResources returns an empty list.
            result.setResult(1);
            result.setData(parseResources(json));
        }

        return result;
    }

    /**
     * Reads "totalPage" as the page count and fills resources from the "channelList" array. optInt
     * yields 0 when the key is missing, and a parse exception is only logged, so the returned
     * TList always has a list and a page count.
     */
    private TList<Resource> parseResources(String content) {
        TList<Resource> list = new TList<Resource>();
        ArrayList<Resource> resources = new ArrayList<Resource>();
        int pageCount = 0;
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(content);
            pageCount = jsonObject.optInt("totalPage");
            ResourceParser.fillResources(resources, jsonObject.optJSONArray("channelList"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        list.setList(resources);
        list.setPageCount(pageCount);
        return list;
    }

    @Override
    public void onPostExecute(TData<TList<Resource>> result) {
        super.onPostExecute(result);
        if (callback != null) {
            callback.onPostExecute(result);
        }
        // Dropping the callback after delivery means the result is delivered once and the task
        // stops referencing the fragment.
        callback = null;
    }

    @Override
    public void setCallback(AsyncTaskListener callback) {
        this.callback = callback;
    }
}
