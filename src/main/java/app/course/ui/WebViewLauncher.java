package app.course.ui;

import android.content.Context;
import android.content.Intent;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

/**
 * Opens course web pages in the app's web viewer.
 */
public class WebViewLauncher {

    private static final WebViewLauncher INSTANCE = new WebViewLauncher();

    public static WebViewLauncher getInstance() {
        return INSTANCE;
    }

    /** Shows url under title; toolbarType is the viewer's toolbar style. */
    public void open(Context context, String title, int toolbarType, String url) {
        WebViewerParams params = new WebViewerParams();
        params.setTitle(title);
        params.setToolbarType(toolbarType);
        params.setUrl(url);
        Intent intent = new Intent(context, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
