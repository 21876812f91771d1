/*
 * Builds the right-side swipe menu for each row of the teacher class list from the adapter's view
 * type at that position. Setting-delete rows get the class_manager_setting_assistant item, then
 * delete. Cancel-delete rows get the class_manager_cancel_assistant item, then delete.
 * Slide-delete rows get delete alone. Any other type gets no items, and the left menu is never
 * filled.
 */
package app.misavio.listener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.TeacherClassManageAdapter;
import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;

import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenu;

public class TeacherClassSlideCreator implements SwipeMenuCreator {

    public final TeacherClassManagerActivity activity;

    public TeacherClassSlideCreator(TeacherClassManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateMenu(SwipeMenu left, SwipeMenu right, int position) {
        // View types are compared by ITEM_TYPE ordinal, so the adapter's getItemViewType must
        // return those ordinals.
        int type  = TeacherClassManagerActivity.getAdapter(activity).getItemViewType(position);
        int settingDeleteType = TeacherClassManageAdapter.ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_SETTING_DELETE.ordinal();
        if (type == settingDeleteType) {
            String  text    = activity.getString(R.string.class_manager_setting_assistant);
            int     color   = activity.getResources().getColor(R.color.common_stick);
            // Items appear in the order added, so the assistant item comes before delete in the
            // menu.
            right.addMenuItem(TeacherClassManagerActivity.createMenuItem(activity, text, color));
            String  deleteText   = activity.getString(R.string.common_delete);
            int     deleteColor  = activity.getResources().getColor(com.fanzhou.R.color.common_delete);
            right.addMenuItem(TeacherClassManagerActivity.createMenuItem(activity, deleteText, deleteColor));
        } else {
            int cancelDeleteType = TeacherClassManageAdapter.ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_CANCEL_DELETE.ordinal();
            // Same layout as the branch above; only the first item's text changes.
            if (type == cancelDeleteType) {
                String  text   = activity.getString(R.string.class_manager_cancel_assistant);
                int     color  = activity.getResources().getColor(R.color.common_stick);
                right.addMenuItem(TeacherClassManagerActivity.createMenuItem(activity, text, color));
                String  deleteText   = activity.getString(R.string.common_delete);
                int     deleteColor  = activity.getResources().getColor(com.fanzhou.R.color.common_delete);
                right.addMenuItem(TeacherClassManagerActivity.createMenuItem(activity, deleteText, deleteColor));
            } else {
                int deleteType = TeacherClassManageAdapter.ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_DELETE.ordinal();
                // Only slide-delete rows reach this point with an item; any other type leaves the
                // menu empty.
                if (type == deleteType) {
                    String  deleteText   = activity.getString(R.string.common_delete);
                    int     deleteColor  = activity.getResources().getColor(com.fanzhou.R.color.common_delete);
                    right.addMenuItem(TeacherClassManagerActivity.createMenuItem(activity, deleteText, deleteColor));
                }
            }
        }
    }
}
