/*
 * Refreshes the owning web page fragment on both retry and reload requests, whatever the type
 * value is.
 */
package app.web;

import app.utils.PageCallbacks;

public class ReloadWebListener implements PageCallbacks.KeyboardListener {
    public final WebPageFragment owner;

    public ReloadWebListener(WebPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry(int type) {
        owner.refreshPage();
    }

    @Override
    public void onReload(int type) {
        owner.refreshPage();
    }
}
