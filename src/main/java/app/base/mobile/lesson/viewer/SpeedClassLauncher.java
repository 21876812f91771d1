package app.base.mobile.lesson.viewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;

/**
 * Opens a speed class (a recorded lesson kept in the cloud disk): its page, at the file's path,
 * in the web viewer under its name.
 */
public class SpeedClassLauncher {
    public static void open(Context context, String name, String filepath) {
        WebViewerParams params = new WebViewerParams();
        params.setUrl(filepath);
        params.setTitle(name);
        Intent intent = new Intent(context, WebAppCommonViewer.class).putExtra("webViewerParams", params);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
