package app.filepicker.ui;

/**
 * Runnable that calls load(true, null) on the DynamicListFragment's controller each time it runs.
 */
public class ReloadRunnable implements Runnable {
    public final DynamicListFragment owner;

    public ReloadRunnable(DynamicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DynamicListFragment.getController(owner).load(true, null);
    }
}
