/*
 * Task callback for a NoteListFragment load. Only the post-execute step acts: when the result code
 * is 1, it either reloads the list at once or schedules a reload.
 */
package app.filepicker.ui;

import app.base.task.TaskCallback;

import com.fanzhou.to.TData;

public class NoteLoadCallback implements TaskCallback {

    public final NoteListFragment fragment;
    public final boolean reopenOnResume;

    public NoteLoadCallback(NoteListFragment fragment, boolean reopenOnResume) {
        this.fragment = fragment;
        this.reopenOnResume = reopenOnResume;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onUpdateProgress(Object progress) {
    }

    @Override
    public void onPostExecute(Object result) {
        // A null result gives nothing to check, so no reload happens. A non-null result is cast to
        // TData, and any other type would throw ClassCastException.
        if (result == null) {
            return;
        }
        if (((TData) result).getResult() == 1) {
            // An immediate reload needs both the flag and a resumed fragment. For example, flag
            // true with a paused fragment falls through to scheduleReload.
            if (reopenOnResume && fragment.isResumed()) {
                NoteListFragment.reloadNow(fragment);
            } else {
                NoteListFragment.scheduleReload(fragment);
            }
        }
    }
}
