/*
 * Passes the dialog's action straight to the chapter fragment's confirm step, doing no work of its
 * own.
 */
package app.course.listener;

import app.common.callback.ActionCallback;

public class ClassDialogCallback implements ActionCallback {
    public final CourseChapterFragment owner;

    public ClassDialogCallback(CourseChapterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        CourseChapterFragment.confirm(owner);
    }
}
