package app.notice.ui;

public class RefreshRunnable implements Runnable {
    public final ExternalReadListFragment.ReadListHolder holder;

    public RefreshRunnable(ExternalReadListFragment.ReadListHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Reports a successful load result to the read-list footer, with no message.
        ExternalReadListFragment.getListFooter(holder.fragment).setLoadResult(true, null);

    }
}
