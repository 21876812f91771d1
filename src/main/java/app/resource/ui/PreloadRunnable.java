package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import app.core.resource.ui.dao.CourseOrderDao;

/**
 * Reads the user's saved course list, keeps it in the cache and hands a copy to each list listener
 * on the UI thread; then the manager may load again.
 */
public class PreloadRunnable implements Runnable {
    public final CourseResourceManager manager;
    public final Context context;

    public PreloadRunnable(CourseResourceManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        final List<Resource> resources = new ArrayList<>();
        try {
            resources.addAll(new CourseOrderDao(context).getResources(AccountManager.getInstance().getAccount().getUid()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ResourceCacheManager.getInstance().setResources(resources);
        CourseResourceManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                CourseResourceManager.setLoading(manager, false);
                for (CourseResourceManager.ListListener listener : CourseResourceManager.getListListeners(manager)) {
                    if (listener != null) {
                        listener.onCoursesLoaded(new ArrayList<>(resources));
                    }
                }
            }
        });
    }
}
