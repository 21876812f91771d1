/*
 * Runnable that reloads the controller's notes, passing an empty string rather than null, along
 * with true.
 */
package app.filepicker.ui;

public class RefreshRunnable2 implements Runnable {

    public final NoteListController holder;

    public RefreshRunnable2(NoteListController holder) {

        this.holder = holder;
    }

    @Override
    public void run() {
        NoteListController.reloadNotes(holder, "", true);
    }
}
