/*
 * Posted task that puts the host fragment's list view into its refreshing state with an empty
 * label.
 */
package app.filepicker.ui;

public class NoteRefreshRunnable implements Runnable {

    public final NoteListFragment host;



    public NoteRefreshRunnable(NoteListFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        NoteListFragment.getListView(host).setRefreshState(true, "");
    }
}
