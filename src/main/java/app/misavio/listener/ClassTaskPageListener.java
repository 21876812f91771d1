/*
 * Moves the class task activity to a new page index and redraws the task shown there.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.ClassTaskActivity;
import screencast.TaskIndexListener;

public class ClassTaskPageListener implements TaskIndexListener {
    public final ClassTaskActivity activity;

    public ClassTaskPageListener(ClassTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(int i) {
        // The index has to be stored before refreshTask runs, so the refresh reads the new page
        // and not the old one.
        ClassTaskActivity.setCurrentIndex(activity, i);
        ClassTaskActivity.refreshTask(activity);
    }
}
