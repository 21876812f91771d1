package app.course.listener;

import java.util.List;

import app.common.util.StringUtils;

/**
 * Applies a finished chapter load on the UI thread: replaces the cached items and ends both load
 * indicators and the refreshing flag.
 */
public class RefreshRunnable implements Runnable {

    public final ChapterSearchTask activity;
    public final List items;
    public final String clazzId;

    public RefreshRunnable(ChapterSearchTask activity, List items, String clazzId) {
        this.activity = activity;
        this.items = items;
        this.clazzId = clazzId;
    }

    @Override
    public void run() {
        // Skips all view work once the host activity is finishing.
        if (activity.host.isFinishing()) {
            return;
        }
        // Replaces the contents in place rather than the list object. An empty items list leaves
        // the cache empty before the empty-state update.
        ResourceCacheManager.getItems(activity.host).clear();
        ResourceCacheManager.getItems(activity.host).addAll(items);
        ResourceCacheManager.getAdapter(activity.host).notifyDataSetChanged();

        ResourceCacheManager.getRefreshLayout(activity.host).finishLoad(false, false);
        ResourceCacheManager.getLoadingLayout(activity.host).finishLoad(false, false);

        ResourceCacheManager.updateEmptyState(activity.host);
        ResourceCacheManager.updateFooter(activity.host);

        // Cleared before the id check, which may start a new load at once.
        ResourceCacheManager.setRefreshing(activity.host, false);

        // the id changed while loading: load again for the current one
        if (!StringUtils.isEqual(clazzId, ResourceCacheManager.getClazzId(activity.host))) {
            activity.host.loadChapters(ResourceCacheManager.getClazzId(activity.host));
        }
    }
}
