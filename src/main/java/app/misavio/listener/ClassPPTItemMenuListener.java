/*
 * Dispatches swipe-menu button taps on courseware rows to the fragment after a fast-click guard.
 * The menu depends on the item type. Type 4 rows have edit, delete, move and detail buttons. Other
 * rows have edit, copy, delete, share and detail. The same index therefore means different actions
 * per type.
 */
package app.misavio.listener;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.misavio.ClassPPT;

import app.swipe.recycler.ItemClickListener3;
import app.swipe.recycler.ViewHolder;

public class ClassPPTItemMenuListener implements ItemClickListener3 {
    public final ClassPPTFragment host;

    public ClassPPTItemMenuListener(ClassPPTFragment host) {
        this.host = host;
    }

    @Override
    public void onMenuClick(ViewHolder holder, int position) {
        // Rapid repeat taps are dropped before anything changes, including the current item.
        if (CommonUtils.isFastClick())
            return;
        ClassPPT item = ClassPPTFragment.getAdapter(host).getItem(position);
        // The tapped item becomes the fragment's current item before any action runs, even when
        // the index matches no button.
        ClassPPTFragment.setCurrentItem(host, item);
        int menuIndex = holder.getMenuPosition();
        // Example: index 1 deletes a type 4 row but copies any other row, and index 4 only acts on
        // non-type-4 rows.
        if (item.getType() == 4) {
            if (menuIndex == 0) {
                holder.closeMenu();
                ClassPPTFragment.editItem(host, item);
            } else if (menuIndex == 1) {
                holder.closeMenu();
                ClassPPTFragment.deleteItem(host, item);
            } else if (menuIndex == 2) {
                holder.closeMenu();
                ClassPPTFragment.moveItem(host, item);
            } else if (menuIndex == 3) {
                host.showDetail(item);
                holder.closeMenu();
            }
        } else {
            if (menuIndex == 0) {
                holder.closeMenu();
                ClassPPTFragment.editItem(host, item);
            } else if (menuIndex == 1) {
                holder.closeMenu();
                ClassPPTFragment.copyItem(host, item);
            } else if (menuIndex == 2) {
                holder.closeMenu();
                ClassPPTFragment.deleteItem(host, item);
            } else if (menuIndex == 3) {
                holder.closeMenu();
                ClassPPTFragment.shareItem(host, item);
            } else if (menuIndex == 4) {
                host.showDetail(item);
                holder.closeMenu();
            }
        }
    }
}
