/*
 * Runnable that calls the group topic fragment's reload when run.
 */
package app.group.listeners;

public class OwnerRunnable implements Runnable {

    public final GroupTopicFragment owner;

    public OwnerRunnable(GroupTopicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        GroupTopicFragment.reload(owner);
    }
}
