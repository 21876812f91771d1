/*
 * Keeps each collected Resource as Gson JSON in the "collected_resources" preferences under the
 * key uid/cataid/key. insert overwrites an entry with the same three parts, delete removes it, and
 * findResource parses it back or returns null. One lazily built instance serves the whole process.
 */
package app.resource.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnoren.mobile.resource.Resource;

import app.common.json.GsonHolder;

/**
 * The resources each user has collected, kept on the device by user, catalog and key.
 */
public class ResourceDao {
    private static ResourceDao instance;
    private final SharedPreferences store;

    private ResourceDao(Context context) {
        // The application context is used because the singleton outlives whichever caller's
        // context first creates it.
        store = context.getApplicationContext().getSharedPreferences("collected_resources", Context.MODE_PRIVATE);
    }

    public static synchronized ResourceDao getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceDao(context);
        }
        return instance;
    }

    public Resource findResource(String uid, String cataid, String key) {
        // For example, uid u1, cataid 5 and key k give the key "u1/5/k", the same key that insert
        // and delete build from a Resource.
        String json = store.getString(uid + "/" + cataid + "/" + key, null);
        return json == null ? null : GsonHolder.get().fromJson(json, Resource.class);
    }

    public void delete(String uid, Resource resource) {
        store.edit().remove(uid + "/" + resource.getCataid() + "/" + resource.getKey()).apply();
    }

    public void insert(String uid, Resource resource) {
        store.edit().putString(uid + "/" + resource.getCataid() + "/" + resource.getKey(), GsonHolder.get().toJson(resource)).apply();
    }
}
