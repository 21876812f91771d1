/*
 * Keeps the move screen in step with ResourceManager2 change events. Removal and move events both
 * clear the ResourceCacheManager cache, re-enable the toolbar's right action and hide the loading
 * view. In select mode they also delete the affected items from the target folder's sub-resources
 * and from the displayed list, clear the selection, redraw, recolour the buttons and refresh the
 * view. onOperationDone only clears the cache, and the add, update and replace events do nothing.
 */
package resource.editor;

import app.common.util.StringUtils;
import app.resource.ui.ResourceCacheManager;
import app.resource.ui.ResourceManager2;

import android.graphics.Color;
import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.R;

import java.util.Iterator;
import java.util.List;

public class SelectionCallback implements ResourceManager2.ResourceChangeCallback {
    public final ResourceMoveFragment fragment;

    public SelectionCallback(ResourceMoveFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Grey text on a transparent background with an empty selection, white on the delete and move
     * colours otherwise. In this class it only runs right after the selection is cleared, so it
     * takes the grey branch.
     */
    private void updateButtons() {
        if (ResourceMoveFragment.getSelectedList(fragment).isEmpty()) {
            ResourceMoveFragment.getDeleteButton(fragment).setBackgroundColor(Color.TRANSPARENT);
            ResourceMoveFragment.getDeleteButton(fragment).setTextColor(0xFF999999);
            ResourceMoveFragment.getMoveButton(fragment).setBackgroundColor(Color.TRANSPARENT);
            ResourceMoveFragment.getMoveButton(fragment).setTextColor(0xFF999999);
        } else {
            ResourceMoveFragment.getDeleteButton(fragment).setBackgroundColor(fragment.getResources().getColor(R.color.color_commen_del));
            ResourceMoveFragment.getDeleteButton(fragment).setTextColor(Color.WHITE);
            ResourceMoveFragment.getMoveButton(fragment).setBackgroundColor(fragment.getResources().getColor(R.color.color_commen_move));
            ResourceMoveFragment.getMoveButton(fragment).setTextColor(Color.WHITE);
        }
    }

    @Override
    public void onOperationDone() {
        ResourceCacheManager.getInstance().clearCache();
    }

    @Override
    public void onResourceAdded(Resource resource) {
    }

    @Override
    public void onResourcesRemoved(List<Resource> resources) {
        ResourceCacheManager.getInstance().clearCache();
        ResourceMoveFragment.getToolbar(fragment).getRightAction().setEnabled(true);
        ResourceMoveFragment.getLoadingView(fragment).setVisibility(View.GONE);
        if (ResourceMoveFragment.isSelectMode(fragment)) {
            // Items match on equal cataid and key rather than identity, so every entry with that
            // pair is removed; Iterator.remove avoids concurrent modification while looping.
            for (Resource r : resources) {
                // A fresh iterator per removed resource means the work grows with removed count
                // times folder size.
                Iterator<Resource> iterator = ResourceMoveFragment.getTargetFolder(fragment).getSubResource().iterator();
                while (iterator.hasNext()) {
                    Resource item = iterator.next();
                    if (StringUtils.isEqual(r.getCataid(), item.getCataid()) &&
                            StringUtils.isEqual(r.getKey(), item.getKey())) {
                        iterator.remove();
                    }
                }
            }

            // The displayed list is pruned the same way, so the folder model and the rows on
            // screen stay in agreement.
            for (Resource r : resources) {
                Iterator<Resource> iterator = ResourceMoveFragment.getResourceList(fragment).iterator();
                while (iterator.hasNext()) {
                    Resource item = iterator.next();
                    if (StringUtils.isEqual(r.getCataid(), item.getCataid()) &&
                            StringUtils.isEqual(r.getKey(), item.getKey())) {
                        iterator.remove();
                    }
                }
            }

            // The selection is cleared only after both lists are pruned, and before the adapter
            // redraw and button update read it.
            ResourceMoveFragment.getSelectedList(fragment).clear();
            ResourceMoveFragment.getAdapter(fragment).notifyDataSetChanged();

            updateButtons();
            ResourceMoveFragment.refreshView(fragment);
        }
    }

    @Override
    public void onResourceUpdated(Resource resource) {
    }

    @Override
    public void onResourcesMoved(Resource target, List<Resource> resources) {
        // Same handling as removal; the target argument is not consulted, because moved items
        // simply leave the current folder's view.
        ResourceCacheManager.getInstance().clearCache();
        ResourceMoveFragment.getToolbar(fragment).getRightAction().setEnabled(true);
        ResourceMoveFragment.getLoadingView(fragment).setVisibility(View.GONE);
        // Outside select mode the lists are left unchanged and only the cache and controls are
        // reset.
        if (ResourceMoveFragment.isSelectMode(fragment)) {
            for (Resource r : resources) {
                Iterator<Resource> iterator = ResourceMoveFragment.getTargetFolder(fragment).getSubResource().iterator();
                while (iterator.hasNext()) {
                    Resource item = iterator.next();
                    if (StringUtils.isEqual(r.getCataid(), item.getCataid()) &&
                            StringUtils.isEqual(r.getKey(), item.getKey())) {
                        iterator.remove();
                    }
                }
            }

            for (Resource r : resources) {
                Iterator<Resource> iterator = ResourceMoveFragment.getResourceList(fragment).iterator();
                while (iterator.hasNext()) {
                    Resource item = iterator.next();
                    if (StringUtils.isEqual(r.getCataid(), item.getCataid()) &&
                            StringUtils.isEqual(r.getKey(), item.getKey())) {
                        iterator.remove();
                    }
                }
            }

            ResourceMoveFragment.getSelectedList(fragment).clear();
            ResourceMoveFragment.getAdapter(fragment).notifyDataSetChanged();

            updateButtons();
            ResourceMoveFragment.refreshView(fragment);
        }
    }

    @Override
    public void onResourceReplaced(Resource oldValue, Resource newValue) {
    }
}
