/*
 * Adapts ActionCallback so that each reported action makes the NoticeLoadTask refresh through its
 * static refresh method.
 */
package app.course.listener;

import app.common.callback.ActionCallback;

/**
 * 回调后刷新
 */

public class CourseActionListener implements ActionCallback {
    public final NoticeLoadTask owner;

    public CourseActionListener(NoticeLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        NoticeLoadTask.refresh(owner);
    }
}
