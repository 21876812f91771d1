/*
 * Passes a confirmed action on to TeacherClassManagerActivity.onActionConfirmed. It carries no
 * data besides the activity, so the outcome depends on the activity's state when onAction runs.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;

import app.common.callback.ActionCallback;

public class TeacherClassManagerCallback implements ActionCallback {

    public final TeacherClassManagerActivity activity;

    public TeacherClassManagerCallback(TeacherClassManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        TeacherClassManagerActivity.onActionConfirmed(activity);
    }
}
