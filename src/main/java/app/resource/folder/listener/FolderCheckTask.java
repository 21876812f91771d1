/*
 * Checks a folder on the server for one id on a background thread. The id in params[0] is
 * formatted into the configured check URL. The response is fetched with a GET request and parsed
 * as JSON, and its "succ" field is returned as the answer.
 */
package app.resource.folder.listener;

import android.os.AsyncTask;

import com.elnoren.mobile.resource.ui.FolderShelfFragment;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import app.config.ApiConfig;
import app.base.util.NetworkUtils2;

@NBSInstrumented
public class FolderCheckTask extends AsyncTask<String, Void, Boolean> {
    public final FolderShelfFragment fragment;

    public FolderCheckTask(FolderShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Boolean doInBackground(String... params) {
        final String url = String.format(ApiConfig.getFolderCheckUrl(), params[0]);
        try {
            final String text = NetworkUtils2.get(url, false);
            // A null body, a missing "succ" field and any exception from the request or the
            // parsing all give false.
            if (text != null) {
                JSONObject object = NBSJSONObjectInstrumentation.init(text);
                return object.optBoolean("succ");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public void onPostExecute(Boolean exist) {
        super.onPostExecute(exist);
    }
}
