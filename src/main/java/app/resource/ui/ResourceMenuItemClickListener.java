/*
 * Turns a swipe menu tap on a ResourceFragment row into a fragment action. The row's catalog id
 * and the tapped position choose the action, and the fragment's operator is refreshed afterwards.
 */
package app.resource.ui;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

import com.elnoren.mobile.resource.Resource;

import java.util.Objects;

import app.common.util.StringUtils;

/**
 * Runs the swipe action picked on a ResourceFragment row, with positions in the order built by
 * ResourceSwipeMenuCreator.
 */
public class ResourceMenuItemClickListener implements OnItemMenuClickListener {
    public final ResourceFragment fragment;

    public ResourceMenuItemClickListener(ResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int position) {
        Resource resource = ResourceFragment.getAdapter(fragment).getItem(position);
        int menuPosition = menuBridge.getPosition();
        // Folder rows: position 0 renames and 1 removes. All other rows: 0 toggles the topsign, 1
        // moves and 2 deletes.
        if (Objects.equals(resource.getCataid(), ResourceParser.CATA_RESOURCE_FOLDER)) {
            if (menuPosition == 0) {
                if (StringUtils.isEqual(resource.getCataid(), ResourceParser.CATA_RESOURCE_FOLDER)) {
                    ResourceFragment.renameFolder(fragment, resource);
                }
            } else if (menuPosition == 1) {
                // Folder rows go through removeResource, while other rows use deleteResource at
                // position 2.
                fragment.removeResource(resource);
            }
        } else {
            if (menuPosition == 0) {
                ResourceFragment.toggleTopsign(fragment, resource);
            } else if (menuPosition == 1) {
                ResourceFragment.moveResource(fragment, resource);
            } else if (menuPosition == 2) {
                ResourceFragment.deleteResource(fragment, resource);
            }
        }
        // The refresh runs after every tap, even one that matches no action.
        ResourceFragment.getOperator(fragment).refresh();
    }


}
