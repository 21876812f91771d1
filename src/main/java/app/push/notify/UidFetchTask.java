/*
 * Fetches account data from a URL on whatever thread runs it and reads the hddUid field. It then
 * posts the value to the given handler as a UidChangeTask for comparison. The response's msg.body
 * is itself a JSON string, so it is parsed a second time.
 */
package app.push.notify;

import app.base.util.NetworkUtils2;

import android.os.Handler;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class UidFetchTask implements Runnable {

    public final ToolsHost host;
    public final String url;
    public final Handler handler;

    public UidFetchTask(ToolsHost host, String url, Handler handler) {
        this.host = host;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            String result = NetworkUtils2.get(url, false);

            // An empty response, or a result code other than 1, ends the task without posting
            // anything.
            if (TextUtils.isEmpty(result)) {
                return;
            }

            JSONObject root = NBSJSONObjectInstrumentation.init(result);
            int rc = root.optInt("result");
            if (rc != 1) {
                return;
            }
            JSONObject msg = root.optJSONObject("msg");
            String body = msg.optString("body");

            JSONObject bodyObj = NBSJSONObjectInstrumentation.init(body);

            final String value = bodyObj.optString("hddUid");

            handler.post(new UidChangeTask(this, value));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
