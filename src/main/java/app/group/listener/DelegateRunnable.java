/*
 * When run, passes the bundle's item to onLoaded on the bundle loader's listener, on whichever
 * thread runs it.
 */
package app.group.listener;

public class DelegateRunnable implements Runnable {
    public final DelegateBundle owner;

    public DelegateRunnable(DelegateBundle owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ResourceLoader.getListener(owner.loader).onLoaded(owner.item);
    }
}
