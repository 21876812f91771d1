/*
 * Builds the right-hand swipe menu for each row of a CourseGridFragment from the row's catalog id
 * and topsign. Items are colored buttons made through the fragment's createMenuItem, and the order
 * in which they are added sets the menu positions a click handler receives. The left menu is never
 * given items.
 */
package app.resource.ui;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import java.util.Objects;

public class CourseSwipeMenuCreator implements SwipeMenuCreator {
    public final CourseGridFragment fragment;

    public CourseSwipeMenuCreator(CourseGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        // The position indexes the fragment's adapter, so the menu follows whichever row the
        // adapter holds there when the menu is created.
        Resource resource = CourseGridFragment.getAdapter(fragment).getItem(position);
        // items of catalog 100000027 get no swipe menu
        if (Objects.equals(resource.getCataid(), "100000027")) {
            return;
        }

        // items of catalog 100000017 only offer edit and delete
        if (Objects.equals(resource.getCataid(), ResourceParser.CATA_RESOURCE_FOLDER)) {
            // Folder rows get exactly two items: edit at position 0 and delete at position 1, each
            // with its own color.
            rightMenu.addMenuItem(CourseGridFragment.createMenuItem(fragment,
                    fragment.getResources().getString(R.string.common_Edit), fragment.getResources().getColor(com.fanzhou.R.color.common_edit)));
            rightMenu.addMenuItem(CourseGridFragment.createMenuItem(fragment,
                    fragment.getResources().getString(R.string.common_delete), fragment.getResources().getColor(com.fanzhou.R.color.common_delete)));
        } else {
            // Topsign 0 gets the stick label, and any other value counts as pinned and gets the
            // cancel label. Both share one color and sit at position 0.
            if (resource.getTopsign() == 0) {
                rightMenu.addMenuItem(CourseGridFragment.createMenuItem(fragment,
                        fragment.getResources().getString(R.string.common_stick), fragment.getResources().getColor(R.color.common_stick)));
            } else {
                rightMenu.addMenuItem(CourseGridFragment.createMenuItem(fragment,
                        fragment.getResources().getString(R.string.common_cancel_stick), fragment.getResources().getColor(R.color.common_stick)));
            }

            // Move and delete always follow at positions 1 and 2. For example, a row with topsign
            // 1 ends up with cancel stick, move and delete.
            rightMenu.addMenuItem(CourseGridFragment.createMenuItem(fragment,
                    fragment.getResources().getString(com.fanzhou.R.string.common_move), fragment.getResources().getColor(R.color.common_move)));
            rightMenu.addMenuItem(CourseGridFragment.createMenuItem(fragment,
                    fragment.getResources().getString(R.string.common_delete), fragment.getResources().getColor(com.fanzhou.R.color.common_delete)));
        }
    }

}
