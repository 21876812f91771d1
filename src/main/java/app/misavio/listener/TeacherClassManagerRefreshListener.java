/*
 * Action callback that, when triggered, asks TeacherClassManagerActivity.refreshData to reload for
 * the activity held since construction.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;

import app.common.callback.ActionCallback;

public class TeacherClassManagerRefreshListener implements ActionCallback {

    public final TeacherClassManagerActivity activity;

    public TeacherClassManagerRefreshListener(TeacherClassManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        TeacherClassManagerActivity.refreshData(activity);
    }
}
