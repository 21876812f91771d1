/*
 * Handles a swipe menu tap on a ResourceFolderFragment row. Stick and unstick go through
 * ResourceManager2 with the host activity, the current folder and the fragment's refresh listener.
 * Move stores the row as pending and then opens the move list, edit opens the folder editor, and
 * delete hands the row and the menu bridge to a confirmation. Every branch except delete closes
 * the menu itself.
 */
package app.resource.ui;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.resource.Resource;

import app.common.util.StringUtils;

/**
 * Runs the swipe menu action picked on a ResourceFolderFragment row. Rows of catalog 100000017 use
 * positions 0 to 3 and other rows use 0 to 2, so the same position means different actions.
 */
public class ResourceSwipeMenuItemClickListener implements com.yanzhenjie.recyclerview.OnItemMenuClickListener {
    public final ResourceFolderFragment fragment;

    public ResourceSwipeMenuItemClickListener(ResourceFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(com.yanzhenjie.recyclerview.SwipeMenuBridge menuBridge, int position) {
        // A tap counted as a fast click is dropped before any lookup, and the menu stays open.
        if (CommonUtils.isFastClick()) {
            return;
        }
        // The adapter item is cast to Resource, so every row in that adapter has to be one.
        Resource resource = (Resource) ResourceFolderFragment.getAdapter(fragment).getItem(position);
        int menuPosition = menuBridge.getPosition();

        // Folder rows: position 0 sticks or unsticks, 1 moves, 2 edits and 3 deletes. Other rows:
        // 0 sticks or unsticks, 1 moves and 2 deletes. A position outside these does nothing and
        // leaves the menu open.
        if (StringUtils.isEqual(resource.getCataid(), ResourceParser.CATA_RESOURCE_FOLDER)) {
            if (menuPosition == 0) {
                // Only topsign 0 and 1 are handled. Any other value makes no request, but the menu
                // still closes.
                if (resource.getTopsign() == 0) {
                    ResourceManager2.getInstance().stick(ResourceFolderFragment.getHostActivity(fragment),
                            ResourceFolderFragment.getCurrentFolder(fragment), resource, ResourceFolderFragment.getDataRefreshListener(fragment));
                } else if (resource.getTopsign() == 1) {
                    ResourceManager2.getInstance().unstick(ResourceFolderFragment.getHostActivity(fragment),
                            ResourceFolderFragment.getCurrentFolder(fragment), resource, ResourceFolderFragment.getDataRefreshListener(fragment));
                }
                menuBridge.closeMenu();
            } else if (menuPosition == 1) {
                // The pending resource is set before the move list opens, so the row is already
                // stored on the fragment when the list appears.
                ResourceFolderFragment.setPendingResource(fragment, resource);
                ResourceFolderFragment.callOpenMoveList(fragment);
                menuBridge.closeMenu();
            } else if (menuPosition == 2) {
                if (StringUtils.isEqual(resource.getCataid(), ResourceParser.CATA_RESOURCE_FOLDER)) {
                    ResourceFolderFragment.callOpenFolderEditor(fragment, resource);
                }
                menuBridge.closeMenu();
            } else if (menuPosition == 3) {
                // menuBridge.closeMenu() is not called on this branch; the menuBridge is handed to
                // showDeleteConfirm instead.
                ResourceFolderFragment.callShowDeleteConfirm(fragment, resource, menuBridge);
            }
        } else {
            if (menuPosition == 0) {
                // The same stick or unstick rule applies as on folder rows: topsign 0 sticks, 1
                // unsticks, and other values only close the menu.
                if (resource.getTopsign() == 0) {
                    ResourceManager2.getInstance().stick(ResourceFolderFragment.getHostActivity(fragment),
                            ResourceFolderFragment.getCurrentFolder(fragment), resource, ResourceFolderFragment.getDataRefreshListener(fragment));
                } else if (resource.getTopsign() == 1) {
                    ResourceManager2.getInstance().unstick(ResourceFolderFragment.getHostActivity(fragment),
                            ResourceFolderFragment.getCurrentFolder(fragment), resource, ResourceFolderFragment.getDataRefreshListener(fragment));
                }
                menuBridge.closeMenu();
            } else if (menuPosition == 1) {
                ResourceFolderFragment.setPendingResource(fragment, resource);
                ResourceFolderFragment.callOpenMoveList(fragment);
                menuBridge.closeMenu();
            } else if (menuPosition == 2) {
                // This is the same hand-off as the folder row's delete: the bridge goes to the
                // confirmation without being closed here.
                ResourceFolderFragment.callShowDeleteConfirm(fragment, resource, menuBridge);
            }
        }

    }


}
