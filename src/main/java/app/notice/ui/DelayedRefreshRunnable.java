/*
 * Posted by LoadNoticesRunnable; it asks the browse activity's presenter to load notices again,
 * passing true and a null argument.
 */
package app.notice.ui;

public class DelayedRefreshRunnable implements Runnable {

    public final LoadNoticesRunnable owner;

    public DelayedRefreshRunnable(LoadNoticesRunnable owner) {

        this.owner = owner;
    }

    @Override
    public void run() {
        NoticeBrowseActivity.getPresenter(owner.activity).loadNotices(true, null);
    }
}
