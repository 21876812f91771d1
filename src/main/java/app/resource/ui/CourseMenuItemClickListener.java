/*
 * Carries out a swipe menu action on a row of the course action fragment. The row's catalog id and
 * the tapped menu position choose the action, and afterwards the fragment's operator is asked to
 * refresh.
 */
package app.resource.ui;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

import com.elnoren.mobile.resource.Resource;

import java.util.Objects;

public class CourseMenuItemClickListener implements OnItemMenuClickListener {
    public final CourseActionFragment fragment;

    public CourseMenuItemClickListener(CourseActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int position) {
        Resource resource = CourseActionFragment.getAdapter(fragment).getItem(position);
        int menuPosition = menuBridge.getPosition();
        // Folder rows: position 0 renames and 1 removes. Rows with catalog 100000027 are removed
        // whatever position was tapped. All other rows: 0 toggles the topsign, 1 moves and 2
        // removes.
        if (Objects.equals(resource.getCataid(), ResourceParser.CATA_RESOURCE_FOLDER)) {
            if (menuPosition == 0) {
                fragment.renameFolder(resource);
            } else if (menuPosition == 1) {
                fragment.removeResource(resource);
            }
        } else if (Objects.equals(resource.getCataid(), "100000027")) {
            fragment.removeResource(resource);
        } else {
            if (menuPosition == 0) {
                fragment.toggleTopsign(resource);
            } else if (menuPosition == 1) {
                fragment.moveResource(resource);
            } else if (menuPosition == 2) {
                fragment.removeResource(resource);
            }
        }
        // The refresh runs after every tap, including a position that matched no action, such as
        // position 2 on a folder row.
        CourseActionFragment.getOperator(fragment).refresh();
    }


}
