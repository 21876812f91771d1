/*
 * Dispatches swipe-menu taps on class task rows after a fast-click guard. A row whose task has
 * status 0 gets a three-button menu that starts with showTaskList. Other rows get only delete and
 * detail, so the menu indices shift by one between the two layouts.
 */
package app.misavio.listener;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.misavio.ClassTaskItem;

import app.swipe.recycler.ItemClickListener3;
import app.swipe.recycler.ViewHolder;

public class ClassTaskItemMenuListener implements ItemClickListener3 {
    public final ClassTaskFragment host;

    public ClassTaskItemMenuListener(ClassTaskFragment host) {
        this.host = host;
    }

    @Override
    public void onMenuClick(ViewHolder holder, int position) {
        if (CommonUtils.isFastClick())
            return;
        ClassTaskItem item = ClassTaskFragment.getAdapter(host).getItem(position);
        int menuIndex = holder.getMenuPosition();
        // A null class task falls to the two-button layout. Example: index 1 deletes a status-0
        // task but shows detail for any other task.
        if (item.getClassTask() != null && item.getClassTask().getStatus() == 0) {
            if (menuIndex == 0) {
                ClassTaskFragment.showTaskList(host);
                holder.closeMenu();
            } else if (menuIndex == 1) {//删除
                ClassTaskFragment.deleteTask(host, item);
                holder.closeMenu();
            } else if (menuIndex == 2) {//详情
                host.showDetail(item);
                holder.closeMenu();
            }
        } else {
            if (menuIndex == 0) {// 删除
                ClassTaskFragment.deleteTask(host, item);
                holder.closeMenu();
            } else if (menuIndex == 1) {//详情
                host.showDetail(item);
                holder.closeMenu();
            }
        }
    }
}
