/*
 * Asks the callback for its resource, stores it through ResourceDao under the signed-in account's
 * uid, and then reports the same resource back to that callback through onCollected.
 */
package app.resource;

import android.app.Activity;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;

import app.resource.dao.ResourceDao;

/**
 * Adds a resource to the signed-in user's collection.
 */
public class CollectionHelper {
    public interface Callback {
        Resource getResource();

        void onCollected(Resource resource);
    }

    public static void addToCollection(Activity activity, Callback callback) {
        Resource resource = callback.getResource();
        ResourceDao.getInstance(activity).insert(AccountManager.getInstance().getAccount().getUid(), resource);
        callback.onCollected(resource);
    }
}
