package app.misavio.mobile.webapp.navigation;

import android.support.v4.app.Fragment;

import app.course.ui.WebViewLauncher;

/**
 * Opens a page of the app's web screens from a fragment.
 */
public class WebNavigator {

    public static void open(Fragment fragment, String title, String url) {
        WebViewLauncher.getInstance().open(fragment.getContext(), title, 0, url);
    }
}
