/*
 * Opens the note book list once a background task yields a NoteBook, passing the class id and
 * course id from the NoticeLoadTask's class info. Pre-execute and progress events are ignored.
 */
package app.course.listener;

import app.common.task.TaskListener;

import com.elnoren.mobile.note.NoteBook;

import app.base.util.ImageLoader;
import app.filepicker.ui.NoteListFragment;

/**
 * 笔记本列表
 */

public class NoteTaskCallback implements TaskListener {
    public final NoticeLoadTask fragment;

    public NoteTaskCallback(NoticeLoadTask fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onUpdateProgress(Object progress) {

    }

    @Override
    public void onPostExecute(Object result) {
        // Stops when the activity is already destroyed, so nothing is opened from it.
        if (ImageLoader.isDestroyed(fragment.getActivity())) {
            return;
        }
        // A null result opens nothing; any other result must be a NoteBook or the cast throws.
        if (result != null) {
            NoteBook noteBook = (NoteBook) result;
            NoteListFragment.openNoteBookListWithArgs(fragment.getActivity(), noteBook, 11, NoticeLoadTask.getClassInfo(fragment).id, NoticeLoadTask.getClassInfo(fragment).course.id);
        }
    }
}
