/*
 * Receives resources from SelectedResourceHolder, replaces the activity's resource list with them
 * and refreshes the list; an empty delivery leaves the list empty.
 */
package app.course.listener;

import app.course.ui.SelectedResourceHolder;

import com.elnoren.misavio.aphone.ui.course.FolderChildListActivity;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

/**
 * 等待资源回调
 */

public class ChildResourceCallback implements SelectedResourceHolder.Callback {
    public final FolderChildListActivity activity;

    public ChildResourceCallback(FolderChildListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourcesLoaded(List<Resource> resources) {
        // Clearing first keeps entries from an earlier delivery from showing twice.
        FolderChildListActivity.getResourceList(activity).clear();
        FolderChildListActivity.getResourceList(activity).addAll(resources);
        FolderChildListActivity.refreshList(activity);
    }
}
