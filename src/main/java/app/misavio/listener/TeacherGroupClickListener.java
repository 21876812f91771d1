/*
 * Answers a dialog button press by passing the ClassManageGroup bound at construction to
 * TeacherClassGroupManagerActivity.onGroupDialogConfirm.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;

public class TeacherGroupClickListener implements DialogInterface.OnClickListener {

    public final TeacherClassGroupManagerActivity activity;
    public final ClassManageGroup group;

    public TeacherGroupClickListener(TeacherClassGroupManagerActivity activity, ClassManageGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Neither which nor dialog is used, so any button wired to this listener confirms, and the
        // dialog is not dismissed here.
        TeacherClassGroupManagerActivity.onGroupDialogConfirm(activity, group);
    }
}
