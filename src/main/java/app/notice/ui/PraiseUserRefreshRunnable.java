/*
 * Runnable that marks load-more finished on the praise-user list, passing true and no message,
 * reaching the list through the loader callbacks' activity.
 */
package app.notice.ui;

import com.elnoren.mobile.notify.ui.NoticePraiseUserActivity;

class PraiseUserRefreshRunnable implements Runnable {
    private final NoticePraiseUserActivity.PraiseUserLoaderCallbacks host;

    PraiseUserRefreshRunnable(NoticePraiseUserActivity.PraiseUserLoaderCallbacks host) {
        this.host = host;
    }

    @Override
    public void run() {
        NoticePraiseUserActivity.getListView(host.activity).loadMoreFinish(true, null);
    }
}
