/*
 * Calls the group manager activity's group handler with the group bound at construction each time
 * the action fires.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;

import app.common.callback.ActionCallback;

public class GroupActionCallback implements ActionCallback {

    
    private final TeacherClassGroupManagerActivity activity;
    
    /**
     * The group is fixed at construction, so each group needs its own callback.
     */
    private final ClassManageGroup group;
    
    public GroupActionCallback(TeacherClassGroupManagerActivity activity, ClassManageGroup group) {
        this.activity = activity;
        this.group = group;
    }
    
    @Override
    public void onAction() {
        TeacherClassGroupManagerActivity.handleGroupAction(activity, group);
    }
}
