/*
 * UI-thread step after a ChapterSearchTask finishes for a class id. It replaces the host
 * ResourceCacheManager's item list with the loaded items and refreshes the adapter. It then ends
 * both the refresh and loading animations, updates the empty and footer views, and clears the
 * refreshing flag.
 */
package app.course.listener;

import java.util.List;

import app.common.util.StringUtils;

public class RefreshRunnable implements Runnable {

    public final ChapterSearchTask task;
    public final List items;
    public final String clazzId;

    public RefreshRunnable(ChapterSearchTask task, List items, String clazzId) {
        this.task = task;
        this.items = items;
        this.clazzId = clazzId;
    }

    @Override
    public void run() {
        if (task.host.isFinishing()) {
            return;
        }
        // The host's list is cleared and refilled in place rather than replaced by a new list.
        ResourceCacheManager.getItems(task.host).clear();
        ResourceCacheManager.getItems(task.host).addAll(items);
        ResourceCacheManager.getAdapter(task.host).notifyDataSetChanged();

        ResourceCacheManager.getRefreshLayout(task.host).finishLoad(false, false);
        ResourceCacheManager.getLoadingLayout(task.host).finishLoad(false, false);

        ResourceCacheManager.updateEmptyState(task.host);
        ResourceCacheManager.updateFooter(task.host);

        ResourceCacheManager.setRefreshing(task.host, false);

        // the id changed while loading: load again for the current one
        if (!StringUtils.isEqual(clazzId, ResourceCacheManager.getClazzId(task.host))) {
            // The comparison uses the id this load was started with against the host's current id;
            // a mismatch starts loadChapters again, after the refreshing flag has already been
            // cleared.
            task.host.loadChapters(ResourceCacheManager.getClazzId(task.host));
        }
    }
}
