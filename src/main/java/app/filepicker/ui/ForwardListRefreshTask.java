/*
 * Runnable that, when run, refreshes the forward fragment's list through
 * ForwardFragment.refreshList.
 */
package app.filepicker.ui;

public class ForwardListRefreshTask implements Runnable {
    public final ForwardFragment owner;

    public ForwardListRefreshTask(ForwardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ForwardFragment.refreshList(owner);
    }
}
