package app.course.listener;

import app.common.callback.ActionCallback;

/**
 * After a sign-in, the owner's confirm runs again; the class id stays with the callback.
 */
public class ClassCallback implements ActionCallback {

    public final CourseChapterFragment owner;
    public final String clazzId;

    public ClassCallback(CourseChapterFragment owner, String clazzId) {
        this.owner = owner;
        this.clazzId = clazzId;
    }

    @Override
    public void onAction() {
        CourseChapterFragment.confirm(owner);
    }
}
