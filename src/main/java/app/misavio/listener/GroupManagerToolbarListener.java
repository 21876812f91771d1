/*
 * Handles toolbar action clicks in TeacherClassGroupManagerActivity by comparing the clicked view
 * by identity with the toolbar's actions. The left action goes back, the right action opens the
 * group menu, and any other view is ignored.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;

public class GroupManagerToolbarListener implements CToolbar.OnActionClickListener {

    public final TeacherClassGroupManagerActivity activity;

    public GroupManagerToolbarListener(TeacherClassGroupManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(CToolbar toolbar, View v) {
        if (v == TeacherClassGroupManagerActivity.getToolbar(activity).getLeftAction()){
            activity.onBackPressed();
        } else if (v == TeacherClassGroupManagerActivity.getToolbar(activity).getRightAction()){
            TeacherClassGroupManagerActivity.showGroupMenu(activity);
        }
    }
}
