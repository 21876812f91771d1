/*
 * Runnable that, when run, tells the adapter of the fragment held in the ReadListHolder that its
 * data changed, so the read list redraws.
 */
package app.notice.ui;

public class AdapterNotifyRunnable implements Runnable {
    public final NoticeOtherReadersFragment.ReadListHolder adapterHolder;

    public AdapterNotifyRunnable(NoticeOtherReadersFragment.ReadListHolder adapterHolder) {
        this.adapterHolder = adapterHolder;
    }

    @Override
    public void run() {
        NoticeOtherReadersFragment.getAdapter(adapterHolder.fragment).notifyDataSetChanged();
    }
}
