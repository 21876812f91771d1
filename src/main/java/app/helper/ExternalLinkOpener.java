/*
 * Starts WebAppViewerActivity from the given activity, with params holding the URL and an empty
 * title, passed under the "webViewerParams" extra.
 */
package app.helper;

import android.app.Activity;
import android.content.Intent;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

/**
 * Opens a link of a page in the app's web viewer.
 */
public class ExternalLinkOpener {
    public static void open(Activity activity, String url) {
        WebViewerParams params = new WebViewerParams();
        params.setTitle("");
        params.setUrl(url);
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        activity.startActivity(intent);
    }
}
