/*
 * AsyncTaskBase subclass that only holds a note edit presenter and overrides no callbacks.
 */
package app.filepicker.ui;

import app.common.task.AsyncTaskBase;

public class TaskCallbackAdapter extends AsyncTaskBase {
    public final NoteEditPresenter owner;

    public TaskCallbackAdapter(NoteEditPresenter owner) {
        this.owner = owner;
    }

}
