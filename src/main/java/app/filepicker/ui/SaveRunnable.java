/*
 * Runnable that defers a NoteCallback.saveNote call, replaying the index, public and shared flags
 * and text captured at construction.
 */
package app.filepicker.ui;

public class SaveRunnable implements Runnable {

    public final NoteCallback target;
    public final int index;
    public final boolean isPublic;
    public final boolean isShared;
    /**
     * Text is fixed when the runnable is built, so edits made before it runs are not included.
     */
    public final String text;

    public SaveRunnable(NoteCallback editTextCallback, int index, boolean isPublic, boolean isShared, String text) {
        this.target = editTextCallback;
        this.index = index;
        this.isPublic = isPublic;
        this.isShared = isShared;
        this.text = text;
    }

    @Override
    public void run() {
        target.saveNote(index, isPublic, isShared, text);
    }
}
