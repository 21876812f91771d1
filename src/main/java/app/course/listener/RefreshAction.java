/*
 * Adapts ActionCallback so that each reported action makes the held ResourceLoader run onRefresh.
 */
package app.course.listener;

import app.common.callback.ActionCallback;

/**
 * 刷新回调
 */

public class RefreshAction implements ActionCallback {
    public final ResourceLoader refreshable;

    public RefreshAction(ResourceLoader refreshable) {
        this.refreshable = refreshable;
    }

    @Override
    public void onAction() {
        refreshable.onRefresh();
    }
}
