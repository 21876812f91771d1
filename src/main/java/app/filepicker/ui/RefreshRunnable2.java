package app.filepicker.ui;

/**
 * Reloads the owner's note list through its loader when run.
 */
public class RefreshRunnable2 implements Runnable {

    public final NoteListHolder holder;

    public RefreshRunnable2(NoteListHolder holder) {

        this.holder = holder;
    }

    @Override
    public void run() {
        NoteListController.getLoader(holder.owner).load(true, "");
    }
}
