/*
 * Runnable that applies a stored state to the NoteCallback, reading the page through
 * NoteCallback.getPage when it runs, not when it is built.
 */
package app.filepicker.ui;

public class SetStateRunnable implements Runnable {

    public final NoteCallback owner;
    public final int state;

    public SetStateRunnable(NoteCallback editTextCallback, int state) {
        this.owner = editTextCallback;
        this.state = state;
    }

    @Override
    public void run() {
        owner.applyState(state, NoteCallback.getPage(owner));
    }
}
