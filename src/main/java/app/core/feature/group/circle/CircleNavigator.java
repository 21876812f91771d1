package app.core.feature.group.circle;

import android.app.Activity;
import android.content.Intent;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

/**
 * Opens the circle (group) a notice was sent to.
 */
public class CircleNavigator {
    public static final String CIRCLE_URL = "https://group.service.example/circle";

    public static void openCircle(Activity activity, String circleId, String name, String from) {
        WebViewerParams params = new WebViewerParams();
        params.setTitle(name == null ? "" : name);
        params.setUrl(CIRCLE_URL + "?circleId=" + circleId);
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        activity.startActivity(intent);
    }
}
