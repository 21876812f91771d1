package app.filepicker.ui;

/**
 * Run a second after some of the recycle bin's notes were deleted: the list is fetched again.
 */
public class DeleteResultRunnable implements Runnable {
    public final DeleteResultObserver observer;

    public DeleteResultRunnable(DeleteResultObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        NoteListController.reloadNotes(observer.owner);
    }
}
