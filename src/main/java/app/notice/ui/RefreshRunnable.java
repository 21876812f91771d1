/*
 * Runnable that marks the list footer of the holder's fragment as loaded successfully, passing
 * true and a null message to setLoadResult.
 */
package app.notice.ui;

public class RefreshRunnable implements Runnable {
    public final NoticeOtherReadersFragment.ReadListHolder holder;

    public RefreshRunnable(NoticeOtherReadersFragment.ReadListHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        NoticeOtherReadersFragment.getListFooter(holder.fragment).setLoadResult(true, null);

    }
}
