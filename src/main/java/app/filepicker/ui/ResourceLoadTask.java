/*
 * Completion task for a note upload that SaveNoteTask starts. It hands the upload result to that
 * task's ForwardFragment.
 */
package app.filepicker.ui;

import app.common.task.AsyncTaskBase;

public class ResourceLoadTask extends AsyncTaskBase {

    public final SaveNoteTask owner;

    public ResourceLoadTask(SaveNoteTask owner) {
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object result) {
        ForwardFragment.onUploadResult(owner.owner, result);
    }
}
