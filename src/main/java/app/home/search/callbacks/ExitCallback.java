/*
 * Search callback that closes the host's overlay and hides the content flow when search closes,
 * and does not act on query changes.
 */
package app.home.search.callbacks;

import app.core.mobile.study.home.SearchCallback;
import app.core.mobile.study.home.ContentFlowManager;

public class ExitCallback implements SearchCallback {
    public final HomeTabFragment host;

    public ExitCallback(HomeTabFragment host) {
        this.host = host;
    }

    @Override
    public void onClose() {
        HomeTabFragment.closeOverlay(host);
        ContentFlowManager.getInstance().hide(host);
    }

    @Override
    public boolean onQueryChanged(String s) {
        // The query text is not used; false is returned for every string.
        return false;
    }
}
