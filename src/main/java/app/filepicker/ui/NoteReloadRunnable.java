/*
 * Posted task that starts a refresh on the host fragment's list view by calling startRefresh.
 */
package app.filepicker.ui;

public class NoteReloadRunnable implements Runnable {

    public final NoteListFragment host;



    public NoteReloadRunnable(NoteListFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        NoteListFragment.getListView(host).startRefresh();
    }
}
