/*
 * When run, refreshes the group list of the fragment held by the given GroupLoadCallback.
 */
package app.notice.ui;

public class ReloadTask implements Runnable {
    public final GroupLoadCallback owner;

    public ReloadTask(GroupLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.getGroupList().refresh();
    }
}
