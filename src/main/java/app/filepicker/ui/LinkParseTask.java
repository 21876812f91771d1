/*
 * Background task that fetches a link's parse reply as text and fills the note-link screen from
 * it. onPreExecute shows the activity's loading view, and doInBackground downloads text for the
 * url passed to execute. onPostExecute hides the loading view, reads the JSON reply, writes the
 * title, image url and url back to the activity, and then sends mode as a handler message.
 */
package app.filepicker.ui;

import android.text.TextUtils;
import android.view.View;

import com.elnoren.mobile.note.ui.NoteLinkerActivity;
import com.fanzhou.task.MyAsyncTask;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.common.utils.HttpUtils;

@NBSInstrumented
public class LinkParseTask extends MyAsyncTask<String, String, String> {

    public final NoteLinkerActivity activity;
    public final int mode;
    /**
     * This url is what gets stored on the activity, while the request itself uses params[0], which
     * can differ.
     */
    public final String url;

    public LinkParseTask(NoteLinkerActivity activityConverted, int mode, String url) {
        this.activity = activityConverted;
        this.mode = mode;
        this.url = url;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        NoteLinkerActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public String doInBackground(String... params) {
        // An empty argument skips the request and yields null.
        String url = params[0];
        if (!TextUtils.isEmpty(url)) {
            try {
                // 网络请求
                return HttpUtils.getText(url, false);
            } catch (Exception e) {
                // Any request failure is logged and becomes a null result, which onPostExecute
                // treats as nothing to show.
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        NoteLinkerActivity.getLoadingView(activity).setVisibility(View.GONE);

        // A null or empty reply only hides the loading view; no url is set and no message is sent.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject root = NBSJSONObjectInstrumentation.init(result);
                int returnValue = root.optInt("result", 0);
                // Both branches store the url and send the same message; only result 1 also reads
                // the data object for title and image.
                if (returnValue == 1) {
                    JSONObject object = root.getJSONObject("data");
                    // In mode 1 a non-empty title already in the field is kept; any other mode
                    // overwrites it with the parsed title.
                    if (mode != 1
                            || TextUtils.isEmpty(NoteLinkerActivity.getTitleEditText(activity).getText())) {
                        NoteLinkerActivity.getTitleEditText(activity).setText(object.optString("title"));
                    }
                    NoteLinkerActivity.setImageUrl(activity, object.optString("imgUrl"));
                    NoteLinkerActivity.setUrl(activity, url);
                    NoteLinkerActivity.getHandler(activity).sendEmptyMessage(mode);
                } else {
                    NoteLinkerActivity.setUrl(activity, url);
                    NoteLinkerActivity.getHandler(activity).sendEmptyMessage(mode);
                }
            } catch (JSONException e) {
                // Malformed JSON, or result 1 without a data object, ends here without setting the
                // url or messaging the handler.
                e.printStackTrace();
            }
        }
    }

}
