/*
 * Forwards a click to TeacherClassGroupManagerActivity.manageGroups for the stored activity; the
 * clicked view is not inspected, so one instance can serve several views.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;

public class ManageGroupClickListener implements android.view.View.OnClickListener {

    public final TeacherClassGroupManagerActivity activity;

    public ManageGroupClickListener(TeacherClassGroupManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TeacherClassGroupManagerActivity.manageGroups(activity);
    }
}
