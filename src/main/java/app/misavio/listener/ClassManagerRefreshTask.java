/*
 * Wraps the class reload of a TeacherClassManagerActivity in a Runnable, so the reload can be
 * posted or scheduled like any other task.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;

public class ClassManagerRefreshTask implements Runnable {

    public final TeacherClassManagerActivity activity;

    public ClassManagerRefreshTask(TeacherClassManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TeacherClassManagerActivity.reloadClasses(activity);
    }
}
