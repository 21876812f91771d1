/*
 * Builds the swipe menu for each row of a ResourceFragment's adapter, choosing items by the row
 * resource's cataid. Items are appended in order, so an item's index within the menu depends on
 * the branch taken. Every item comes from ResourceFragment.createMenuItem with a label string and
 * an icon.
 */
package app.resource.ui;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import java.util.Objects;

public class ResourceMenuBuilder implements SwipeMenuCreator {

    public final ResourceFragment fragment;

    public ResourceMenuBuilder(ResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(SwipeMenu menu, SwipeMenu swipeMenu, int position) {
        Resource resource = ResourceFragment.getAdapter(fragment).getItem(position);

        // Cataid 100000027 rows offer only delete; folder rows offer edit, then delete.
        if (Objects.equals(resource.getCataid(), "100000027")) {
            swipeMenu.addMenuItem(ResourceFragment.createMenuItem(fragment, fragment.getResources().getString(R.string.common_delete), R.drawable.ic_course_list_delete));
        } else if (Objects.equals(resource.getCataid(), ResourceParser.CATA_RESOURCE_FOLDER)) {
            swipeMenu.addMenuItem(ResourceFragment.createMenuItem(fragment, fragment.getResources().getString(R.string.common_Edit), R.drawable.ic_course_list_rename));
            swipeMenu.addMenuItem(ResourceFragment.createMenuItem(fragment, fragment.getResources().getString(R.string.common_delete), R.drawable.ic_course_list_delete));
        } else {
            // Other rows get three items: stick when topsign is 0, or cancel-stick for any other
            // value, then move, then delete. For example, topsign 2 gives cancel-stick, move,
            // delete.
            if (resource.getTopsign() == 0) {
                swipeMenu.addMenuItem(ResourceFragment.createMenuItem(fragment, fragment.getResources().getString(R.string.common_stick), R.drawable.ic_course_list_stick));
            } else {
                swipeMenu.addMenuItem(ResourceFragment.createMenuItem(fragment, fragment.getResources().getString(R.string.common_cancel_stick), R.drawable.ic_course_list_un_stick));
            }
            // The move label is read from the com.fanzhou resources rather than the app's own R.
            swipeMenu.addMenuItem(ResourceFragment.createMenuItem(fragment, fragment.getResources().getString(com.fanzhou.R.string.common_move), R.drawable.ic_course_list_move));
            swipeMenu.addMenuItem(ResourceFragment.createMenuItem(fragment, fragment.getResources().getString(R.string.common_delete), R.drawable.ic_course_list_delete));
        }
    }
}
