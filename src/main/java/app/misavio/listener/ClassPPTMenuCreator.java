/*
 * Builds the right-hand swipe buttons for each row of the list in CourseListFragment2, and picks
 * the set by the row's item type. PPT rows and folder rows each come in a stuck and an unstuck
 * form, and the two forms differ only in the first button (stick or cancel stick). Folders get
 * modify in place of rename and have no update button. While the fragment is in edit mode, no
 * buttons are added at all.
 */
package app.misavio.listener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.ClassPPTAdapter;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;

public class ClassPPTMenuCreator implements SwipeMenuCreator
{
    public final CourseListFragment2 owner;

    public ClassPPTMenuCreator(CourseListFragment2 owner)
    {
        this.owner = owner;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType)
    {
        // The result is compared with the ClassPPTAdapter.ItemType ordinals below, so the
        // adapter's view types must be those ordinals. A type that matches none of the four
        // branches gets no buttons.
        int itemType = owner.getAdapter().getItemViewType(viewType);
        // In edit mode both menus are left empty, so rows get no swipe buttons.
        if (!owner.isEditMode()) {
            // PPT rows get five buttons in this order: stick, update, move, rename, delete. The
            // order fixes each button's index in rightMenu, so any code that maps clicks by index
            // must be kept in step with it.
            if (itemType == ClassPPTAdapter.ItemType.ITEM_TYPE_PPT.ordinal()) {
                rightMenu.addMenuItem(owner.buildMenuItem(owner.getString(R.string.common_stick), owner.getResources().getColor(com.fanzhou.R.color.common_edit)));
                rightMenu.addMenuItem(owner.buildMenuItem(owner.getString(R.string.course_ppt_update), owner.getResources().getColor(R.color.color_4cbfbf)));
                rightMenu.addMenuItem(owner.buildMenuItem(owner.getString(com.fanzhou.R.string.common_move), owner.getResources().getColor(R.color.color_3e9cfa)));
                rightMenu.addMenuItem(owner.buildMenuItem(owner.getString(com.fanzhou.R.string.common_rename), owner.getResources().getColor(R.color.common_stick)));
                rightMenu.addMenuItem(owner.buildMenuItem(owner.getString(R.string.common_delete), owner.getResources().getColor(com.fanzhou.R.color.common_delete)));
            } else if (itemType == ClassPPTAdapter.ItemType.ITEM_TYPE_PPT_UN_TOP.ordinal()) {
                // This is the same five-button PPT set, with cancel stick in the first slot in
                // place of stick.
                rightMenu.addMenuItem(owner.buildMenuItem(owner.getString(R.string.common_cancel_stick), owner.getResources().getColor(com.fanzhou.R.color.common_edit)));
                rightMenu.addMenuItem(owner.buildMenuItem(owner.getString(R.string.course_ppt_update), owner.getResources().getColor(R.color.color_4cbfbf)));
                rightMenu.addMenuItem(owner.buildMenuItem(owner.getString(com.fanzhou.R.string.common_move), owner.getResources().getColor(R.color.color_3e9cfa)));
                rightMenu.addMenuItem(owner.buildMenuItem(owner.getString(com.fanzhou.R.string.common_rename), owner.getResources().getColor(R.color.common_stick)));
                rightMenu.addMenuItem(owner.buildMenuItem(owner.getString(R.string.common_delete), owner.getResources().getColor(com.fanzhou.R.color.common_delete)));
            } else if (itemType == ClassPPTAdapter.ItemType.ITEM_TYPE_FOLDER.ordinal()) {
                // Folders get four buttons: stick, move, modify, delete. With no update button,
                // the indexes after stick shift by one compared with PPT rows.
                rightMenu.addMenuItem(owner.buildMenuItem(owner.getString(R.string.common_stick), owner.getResources().getColor(com.fanzhou.R.color.common_edit)));
                rightMenu.addMenuItem(owner.buildMenuItem(owner.getString(com.fanzhou.R.string.common_move), owner.getResources().getColor(R.color.color_3e9cfa)));
                rightMenu.addMenuItem(owner.buildMenuItem(owner.getString(R.string.common_modify), owner.getResources().getColor(R.color.common_stick)));
                rightMenu.addMenuItem(owner.buildMenuItem(owner.getString(R.string.common_delete), owner.getResources().getColor(com.fanzhou.R.color.common_delete)));
            } else if (itemType == ClassPPTAdapter.ItemType.ITEM_TYPE_FOLDER_UN_TOP.ordinal()) {
                // This is the same four-button folder set, with cancel stick in the first slot.
                rightMenu.addMenuItem(owner.buildMenuItem(owner.getString(R.string.common_cancel_stick), owner.getResources().getColor(com.fanzhou.R.color.common_edit)));
                rightMenu.addMenuItem(owner.buildMenuItem(owner.getString(com.fanzhou.R.string.common_move), owner.getResources().getColor(R.color.color_3e9cfa)));
                rightMenu.addMenuItem(owner.buildMenuItem(owner.getString(R.string.common_modify), owner.getResources().getColor(R.color.common_stick)));
                rightMenu.addMenuItem(owner.buildMenuItem(owner.getString(R.string.common_delete), owner.getResources().getColor(com.fanzhou.R.color.common_delete)));
            }
        }
    }
}
