/*
 * Runs the swipe-menu entry a user tapped on a CourseGridFragment row. The second argument picks
 * the row and menuBridge.getPosition() the entry: for folders 0 renames and 1 removes, for other
 * resources 0 calls toggleTopsign, 1 shares and 2 deletes.
 */
package app.resource.ui;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

import app.common.util.StringUtils;

import com.elnoren.mobile.resource.Resource;

public class SubjectMenuClickListener implements OnItemMenuClickListener {
    public final CourseGridFragment owner;

    public SubjectMenuClickListener(CourseGridFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int index) {
        Resource resource = CourseGridFragment.getAdapter(owner).getItem(index);
        int action = menuBridge.getPosition();
        if (ResourceParser.CATA_RESOURCE_FOLDER.equals(resource.getCataid())) {
            if (action == 0) {
                if (StringUtils.isEqual(resource.getCataid(), ResourceParser.CATA_RESOURCE_FOLDER)) {
                    CourseGridFragment.renameFolder(owner, resource);
                }
            } else if (action == 1) {
                owner.removeResource(resource);
            }
        } else {
            if (action == 0) {
                CourseGridFragment.toggleTopsign(owner, resource);
            } else if (action == 1) {
                CourseGridFragment.shareResource(owner, resource);
            } else if (action == 2) {
                CourseGridFragment.deleteResource(owner, resource);
            }
        }
        // The menu closes after every tap, including positions that match no action.
        CourseGridFragment.getListView(owner).smoothCloseMenu();
    }
}
