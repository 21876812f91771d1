/*
 * Adds a resource to the signed-in user's local resources unless a row with the same uid, cataid
 * and key is already there. The listener is called in both cases.
 */
package app.core.main.resource;

import android.app.Activity;

import app.base.util.ToastUtils;
import app.resource.dao.ResourceDao;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;

/**
 * Collects a resource (a topic, say) among the user's resources on this device.
 */
public final class ResourceCollector {
    private ResourceCollector() {
    }

    public interface OnCollectListener {
        void onCollected();
    }

    public static void collect(Activity activity, Resource resource, OnCollectListener listener) {
        String uid = AccountManager.getInstance().getAccount().getUid();
        // A duplicate is skipped quietly, with no insert and no toast, but onCollected still fires
        // below.
        if (ResourceDao.getInstance(activity).findResource(uid, resource.getCataid(), resource.getKey()) == null) {
            ResourceDao.getInstance(activity).insert(uid, resource);
            ToastUtils.show(activity, "已收藏");
        }
        listener.onCollected();
    }
}
