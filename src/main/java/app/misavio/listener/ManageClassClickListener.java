/*
 * Forwards a click on its view to TeacherClassManagerActivity.manageClass for the activity it was
 * built with; the clicked view itself is not inspected.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;

public class ManageClassClickListener implements android.view.View.OnClickListener {

    public final TeacherClassManagerActivity activity;

    public ManageClassClickListener(TeacherClassManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TeacherClassManagerActivity.manageClass(activity);
    }
}
