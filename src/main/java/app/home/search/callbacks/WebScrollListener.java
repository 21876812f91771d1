/*
 * Scroll listener on the home web view. Once the page is scrolled past three screen heights and
 * the floating entry is enabled, it sets that entry to state 0 and updates it.
 */
package app.home.search.callbacks;

import android.webkit.WebView;

import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;

import app.core.mobile.home.FloatingEntryManager;

public class WebScrollListener implements WebAppViewerFragment.OnScrollListener {
    public final HomeTabFragment host;

    public WebScrollListener(HomeTabFragment host) {
        this.host = host;
    }

    @Override
    public void onScroll(WebView webView) {
        // Example: on a screen 2000 pixels tall the threshold is 6000, so scrollY 6001 triggers
        // the update and scrollY 6000 does not.
        if (webView.getScrollY() > (3 + 0) * host.getResources().getDisplayMetrics().heightPixels) { // 浮层
            if (FloatingEntryManager.getInstance().isEnabled(host.getContext())) {
                FloatingEntryManager.getInstance().setState(0);
                FloatingEntryManager.getInstance().update();
            }

            return;
        }
    }
}
