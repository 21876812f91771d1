/*
 * Pushes the resources held by ResourceCacheManager to every listener registered with
 * CourseResourceManager.
 */
package app.resource.ui;

import java.util.ArrayList;

/**
 * Brings the course list listeners up to the cached course list.
 */
public class ResourceSyncManager {
    /**
     * Created lazily; getInstance is synchronized so concurrent first calls still make one
     * instance.
     */
    private static ResourceSyncManager instance;

    public static synchronized ResourceSyncManager getInstance() {
        if (instance == null) {
            instance = new ResourceSyncManager();
        }
        return instance;
    }

    public void sync() {
        CourseResourceManager manager = CourseResourceManager.getInstance();
        for (CourseResourceManager.ListListener listener : CourseResourceManager.getListListeners(manager)) {
            if (listener != null) {
                // Each non-null listener receives the cache's current resources; null entries are
                // skipped.
                listener.onCoursesLoaded(ResourceCacheManager.getInstance().getResources());
            }
        }
    }
}
