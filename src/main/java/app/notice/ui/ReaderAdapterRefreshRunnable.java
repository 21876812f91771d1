/*
 * Runnable that redraws the unreaders fragment's adapter, reaching the fragment through the loader
 * callbacks it was built with.
 */
package app.notice.ui;

class ReaderAdapterRefreshRunnable implements Runnable {
    private final NoticeUnreadersFragment.UnreadersLoaderCallbacks host;

    ReaderAdapterRefreshRunnable(NoticeUnreadersFragment.UnreadersLoaderCallbacks host) {
        this.host = host;
    }

    @Override
    public void run() {
        NoticeUnreadersFragment.getAdapter(host.fragment).notifyDataSetChanged();
    }
}
