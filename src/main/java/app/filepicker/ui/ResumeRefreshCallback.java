/*
 * Task listener that refreshes the note list after a background step finishes. The refresh flag
 * chooses between reloading the notes and observing note data.
 */
package app.filepicker.ui;

import app.base.task.AsyncTaskListener;

import com.fanzhou.to.TData;

public class ResumeRefreshCallback implements AsyncTaskListener {
    public final NoteListFragment fragment;
    public final boolean refresh;

    public ResumeRefreshCallback(NoteListFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(Object obj) {
        if (obj != null) {
            TData tData = (TData) obj;
            // Any result code other than 0 counts as success here, and a null result does nothing.
            if (tData.getResult() != 0) {
                if (this.refresh) {
                    // A reload happens only while the fragment is resumed; otherwise the refresh
                    // is dropped.
                    if (this.fragment.isResumed()) {
                        NoteListFragment.reloadNotesFor(this.fragment);
                    }
                } else {
                    this.fragment.observeNoteData();
                }
            }
        }
    }

    @Override
    public void onUpdateProgress(Object obj) {
    }
}
