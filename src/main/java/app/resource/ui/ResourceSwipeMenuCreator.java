/*
 * Fills the right swipe menu of a ResourceFragment row with icon items chosen from the row's
 * catalog id and topsign. The order in which items are added fixes the positions that
 * ResourceMenuItemClickListener acts on.
 */
package app.resource.ui;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import java.util.Objects;

/**
 * Builds a ResourceFragment row's right swipe menu from its catalog id and topsign; the left
 * menu is never filled.
 */
public class ResourceSwipeMenuCreator implements SwipeMenuCreator {
    public final ResourceFragment fragment;

    public ResourceSwipeMenuCreator(ResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        // The item at this adapter position decides the menu, so the menu follows whatever row the
        // adapter holds there.
        Resource resource = ResourceFragment.getAdapter(fragment).getItem(position);
        // items of catalog 100000027 get no swipe menu
        if (Objects.equals(resource.getCataid(), "100000027")) {
            return;
        }

        // items of catalog 100000017 only offer edit and delete
        if (Objects.equals(resource.getCataid(), ResourceParser.CATA_RESOURCE_FOLDER)) {
            // Folder rows get the rename icon with the edit label at position 0 and delete at
            // position 1.
            rightMenu.addMenuItem(ResourceFragment.createMenuItem(fragment,
                    fragment.getResources().getString(R.string.common_Edit), R.drawable.ic_course_list_rename));
            rightMenu.addMenuItem(ResourceFragment.createMenuItem(fragment,
                    fragment.getResources().getString(R.string.common_delete), R.drawable.ic_course_list_delete));
        } else {
            // Topsign 0 shows stick with its icon, and any other value shows cancel stick with the
            // un-stick icon. Both sit at position 0.
            if (resource.getTopsign() == 0) {
                rightMenu.addMenuItem(ResourceFragment.createMenuItem(fragment,
                        fragment.getResources().getString(R.string.common_stick), R.drawable.ic_course_list_stick));
            } else {
                rightMenu.addMenuItem(ResourceFragment.createMenuItem(fragment,
                        fragment.getResources().getString(R.string.common_cancel_stick), R.drawable.ic_course_list_un_stick));
            }

            // Move and delete follow at positions 1 and 2. For example, a row with topsign 1 gets
            // cancel stick, move and delete.
            rightMenu.addMenuItem(ResourceFragment.createMenuItem(fragment,
                    fragment.getResources().getString(com.fanzhou.R.string.common_move), R.drawable.ic_course_list_move));
            rightMenu.addMenuItem(ResourceFragment.createMenuItem(fragment,
                    fragment.getResources().getString(R.string.common_delete), R.drawable.ic_course_list_delete));
        }
    }

}
