/*
 * Action callback that reloads the groups of the class-group manager activity each time it fires.
 * It keeps no state beyond the activity reference.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;

import app.common.callback.ActionCallback;

public class ClassGroupManagerListener implements ActionCallback {

    public final TeacherClassGroupManagerActivity activity;

    public ClassGroupManagerListener(TeacherClassGroupManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        TeacherClassGroupManagerActivity.loadGroups(activity);
    }
}
