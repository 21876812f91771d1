/*
 * Keeps one lazily made list of resources shared by all callers. Every read and write of it is
 * synchronized, and reads hand out a copy, so changing the copy leaves the cache alone. persist
 * writes that list through CourseOrderDao under the current uid.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import app.core.resource.ui.dao.CourseOrderDao;

/**
 * The user's course list in memory, as last loaded or synced.
 */
public class ResourceCacheManager {
    private static ResourceCacheManager instance;
    private final List<Resource> resources = new ArrayList<>();

    public static synchronized ResourceCacheManager getInstance() {
        if (instance == null) {
            instance = new ResourceCacheManager();
        }
        return instance;
    }

    /**
     * The contents are replaced, not the list object, so the cached list itself stays the same.
     */
    public synchronized void setResources(List<Resource> list) {
        resources.clear();
        resources.addAll(list);
    }

    public synchronized List<Resource> getResources() {
        return new ArrayList<>(resources);
    }

    public synchronized void clearCache() {
        resources.clear();
    }

    /**
     * Saves the cached list as the user's course list.
     */
    public void persist(Context context) {
        // A guest saves nothing; persist itself is not synchronized but takes its copy through
        // getResources.
        if (AccountManager.getInstance().isGuest()) {
            return;
        }
        new CourseOrderDao(context).saveResources(AccountManager.getInstance().getAccount().getUid(), getResources());
    }
}
