/*
 * Async task whose post-execute step turns a loaded list into JSON and hands it to the ListClient
 * that started it. The result is wrapped as {"list": [...]}, serialized with the shared Gson
 * instance, and passed to sendResult.
 */
package app.jsbridge.client;

import app.common.json.GsonHolder;
import app.common.task.AsyncTaskBase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// Returns the loaded list to the web page as JSON.
@NBSInstrumented
public class ListPostExecuteTask extends AsyncTaskBase {
    public final ListClient source;

    public ListPostExecuteTask(ListClient source) {
        this.source = source;
    }

    @Override
    public void onPostExecute(Object result) {
        // The task result must be an ArrayList; any other type fails this cast with a
        // ClassCastException.
        ArrayList list = (ArrayList) result;
        Map<String, Object> dataMap = new HashMap<>();
        // Example: a result of ["a","b"] is sent as {"list":["a","b"]}.
        dataMap.put("list", list);
        this.source.sendResult(GsonHolder.get().toJson(dataMap));
    }
}
