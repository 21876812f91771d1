/*
 * Handles taps on the swipe menu of a class group row. It looks up the row's ClassManageGroup in
 * the activity's adapter by position and routes the tap by which menu button was hit.
 */
package app.misavio.listener;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.ui.ClassGroupListActivity;

import app.swipe.recycler.ItemClickListener3;
import app.swipe.recycler.ViewHolder;

public class ClassGroupItemClickListener implements ItemClickListener3 {

    public final ClassGroupListActivity activity;

    public ClassGroupItemClickListener(ClassGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuClick(ViewHolder viewHolder, int position) {
        // Repeat taps inside CommonUtils' fast-click window are dropped, so the editor or the
        // delete dialog does not open twice.
        if (CommonUtils.isFastClick()) {
            return;
        }
        ClassManageGroup group = ClassGroupListActivity.getAdapter(activity).getItem(position);
        // Menu position 0 closes the menu and opens the group editor, and 1 closes it and asks for
        // delete confirmation. Any other position is ignored and the menu stays open.
        int viewType = viewHolder.getMenuPosition();
        if (viewType == 0) {
            viewHolder.closeMenu();
            ClassGroupListActivity.editGroup(activity, group);
        } else if (viewType == 1) {
            viewHolder.closeMenu();
            ClassGroupListActivity.showDeleteDialog(activity, group);
        }
    }

}
