/*
 * Deferred task that refreshes the adapter of the NoticeUnreadersFragment held by the given loader
 * callbacks.
 */
package app.notice.ui;

public class SettingsRefreshRunnable implements Runnable {
    public final NoticeUnreadersFragment.UnreadersLoaderCallbacks owner;

    public SettingsRefreshRunnable(NoticeUnreadersFragment.UnreadersLoaderCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        NoticeUnreadersFragment.getAdapter(owner.fragment).notifyDataSetChanged();
    }

}
