package app.notice.ui;

public class AdapterNotifyRunnable implements Runnable {
    public final ExternalReadListFragment.ReadListHolder adapterHolder;

    public AdapterNotifyRunnable(ExternalReadListFragment.ReadListHolder adapterHolder) {
        this.adapterHolder = adapterHolder;
    }

    @Override
    public void run() {
        ExternalReadListFragment.getAdapter(adapterHolder.fragment).notifyDataSetChanged();
    }
}
