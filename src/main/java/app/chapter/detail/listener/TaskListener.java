/*
 * Version-checker callback that, once the check finishes, has the chapter detail activity reload
 * its tasks through the static reloadTasks helper.
 */
package app.chapter.detail.listener;

import app.chapter.detail.remote.VersionChecker;

import com.elnoren.misavio.aphone.ui.chapter.detail.ui.ChapterDetailActivity;

public class TaskListener implements VersionChecker.Callback {

    public final ChapterDetailActivity activity;

    public TaskListener(ChapterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        ChapterDetailActivity.reloadTasks(activity);
    }
}
