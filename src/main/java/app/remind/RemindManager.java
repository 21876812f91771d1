/*
 * Parses the JSON a page passes and, when it has a non-empty "url", opens WebAppViewerActivity
 * with a WebViewerParams holding that url and the "title". Malformed JSON is only logged.
 */
package app.remind;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens a remind that a page hands over ({"url": ..., "title": ...}) in the web viewer.
 */
public final class RemindManager {

    private RemindManager() {
    }

    public static void open(Activity activity, String data) {
        try {
            JSONObject object = new JSONObject(data);
            String url = object.optString("url");
            // optString returns an empty string for a missing key, so a missing or empty url
            // returns here without opening anything, while a missing title just gives an empty
            // title.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            WebViewerParams params = new WebViewerParams();
            params.setUrl(url);
            params.setTitle(object.optString("title"));
            params.setUseClientTool(1);
            Intent intent = new Intent(activity, WebAppViewerActivity.class);
            intent.putExtra("webViewerParams", params);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
