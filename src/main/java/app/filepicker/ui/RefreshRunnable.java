package app.filepicker.ui;

/**
 * Runnable that calls refresh on the DynamicListFragment's controller each time it runs.
 */
public class RefreshRunnable implements Runnable {

    public final DynamicListFragment owner;

    public RefreshRunnable(DynamicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DynamicListFragment.getController(owner).refresh();
    }
}
