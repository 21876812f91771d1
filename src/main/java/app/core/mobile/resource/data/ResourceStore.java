/*
 * Keeps resources in an SQLite table keyed by owner, catalog id and key, and also edits the
 * in-memory tree that ResourceManager2 holds. Every database call goes through db(), which opens
 * the helper lazily on the application context, and the database methods synchronize on the store
 * so they run one at a time. All queries share one row mapper that returns stuck rows first.
 * Writes replace on key conflict, so insert, update and saveAll all end as upserts. updateOrder
 * touches only the tree, while remove changes both the table and the tree.
 */
package app.core.mobile.resource.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

import app.core.AppContext;
import app.resource.ui.ResourceManager2;
import app.resource.ui.ResourceParser;

/**
 * The user's stored resources: the device's copy (resource_store.db, values passed as parameters)
 * that the second folder manager's tasks read and write, and the loaded tree (ResourceManager2);
 * refresh loads the tree from the server again.
 */
public class ResourceStore {
    /**
     * Created on the first getInstance() call; both getInstance overloads return it.
     */
    private static ResourceStore instance;
    private static final String TABLE = "resource";
    /**
     * This column order fixes the cursor indexes read in query(): index 0 is owner and index 7 is
     * content.
     */
    private static final String[] COLUMNS = {"owner", "unit_id", "cataid", "res_key", "cfid", "ord", "topsign", "content"};
    private Helper helper;

    /** The device's database, opened on the running application's context. */
    private synchronized SQLiteOpenHelper db() {
        // A new helper replaces the old one when AppContext.get() returns a different object than
        // the one it was built on; the comparison is by identity.
        if (helper == null || helper.context != AppContext.get()) {
            helper = new Helper(AppContext.get());
        }
        return helper;
    }

    private static class Helper extends SQLiteOpenHelper {
        final Context context;

        Helper(Context context) {
            super(context, "resource_store.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The primary key (owner, cataid, res_key) is what CONFLICT_REPLACE in update()
            // matches, so there is one row per owner, catalog and key.
            db.execSQL("CREATE TABLE resource (owner TEXT, unit_id TEXT, cataid TEXT, res_key TEXT, cfid INTEGER,"
                    + " ord INTEGER, topsign INTEGER, content TEXT, PRIMARY KEY (owner, cataid, res_key))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /** The owner's stored resources, stuck ones first, then in their order. */
    public synchronized List<Resource> queryByOwner(String uid) {
        // String.valueOf turns a null uid into the text "null" instead of passing a null bind
        // argument.
        return query("owner = ?", new String[]{String.valueOf(uid)});
    }

    public List<Resource> getResources(String uid) {
        return queryByOwner(uid);
    }

    /** The owner's stored folders. */
    public synchronized List<Resource> loadFolders(String uid) {
        return query("owner = ? AND cataid = ?", new String[]{String.valueOf(uid), ResourceParser.CATA_RESOURCE_FOLDER});
    }

    /** The owner's stored resources of one unit (a course). */
    public synchronized List<Resource> queryResources(String uid, String unitId) {
        return query("owner = ? AND unit_id = ?", new String[]{String.valueOf(uid), String.valueOf(unitId)});
    }

    /** The owner's stored resources in one folder. */
    public synchronized List<Resource> queryByFolder(String uid, long cfid) {
        return query("owner = ? AND cfid = ?", new String[]{String.valueOf(uid), String.valueOf(cfid)});
    }

    public synchronized boolean exists(String uid, String cataid, String key) {
        return DatabaseUtils.queryNumEntries(db().getReadableDatabase(), TABLE, "owner = ? AND cataid = ? AND res_key = ?",
                new String[]{String.valueOf(uid), cataid, key}) > 0;
    }

    /** Stores a new resource; false when the database refuses it. */
    public synchronized boolean insert(Resource resource) {
        // update() replaces any row with the same key, so this also returns true for a resource
        // that was already stored; the result comes from checking that the row is present
        // afterwards.
        update(resource);
        return exists(resource.getOwner(), resource.getCataid(), resource.getKey());
    }

    public synchronized int getCount() {
        return (int) DatabaseUtils.queryNumEntries(db().getReadableDatabase(), TABLE);
    }

    /** Writes each resource, replacing the stored one of the same owner, catalog and key. */
    public synchronized void saveAll(List<Resource> resources) {
        SQLiteDatabase database = db().getWritableDatabase();
        // The whole list is written in one transaction: if any update throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row of this
        // call.
        database.beginTransaction();
        try {
            for (Resource resource : resources) {
                update(resource);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public synchronized void update(Resource resource) {
        ContentValues values = new ContentValues();
        values.put("owner", resource.getOwner());
        values.put("unit_id", resource.getUnitId());
        values.put("cataid", resource.getCataid());
        values.put("res_key", resource.getKey());
        values.put("cfid", resource.getCfid());
        values.put("ord", resource.getOrder());
        values.put("topsign", resource.getTopsign());
        values.put("content", resource.getContent());
        // CONFLICT_REPLACE removes the row that shares owner, cataid and res_key and inserts this
        // one, so a resource is never stored twice.
        db().getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private List<Resource> query(String where, String[] args) {
        List<Resource> list = new ArrayList<>();
        // Rows are ordered by topsign DESC, then ord, so (topsign 1, ord 5), (0, 1) and (0, 2)
        // come back in that order. try-with-resources closes the cursor even when a getter throws.
        try (Cursor c = db().getReadableDatabase().query(TABLE, COLUMNS, where, args, null, null, "topsign DESC, ord")) {
            while (c.moveToNext()) {
                Resource resource = new Resource();
                resource.setOwner(c.getString(0));
                resource.setUnitId(c.getString(1));
                resource.setCataid(c.getString(2));
                resource.setKey(c.getString(3));
                resource.setCfid(c.getLong(4));
                resource.setOrder(c.getInt(5));
                resource.setTopsign(c.getInt(6));
                resource.setContent(c.getString(7));
                list.add(resource);
            }
        }
        return list;
    }

    public static synchronized ResourceStore getInstance() {
        if (instance == null) {
            instance = new ResourceStore();
        }
        return instance;
    }

    public static ResourceStore getInstance(android.content.Context context) {
        return getInstance();
    }

    /** The loaded copy of the resource takes the order; true when it changed. */
    public boolean updateOrder(com.elnoren.mobile.resource.Resource resource, int order) {
        // Only the copy ResourceManager2 holds changes; the stored row keeps its old ord until
        // update() or saveAll() writes it. Returns false when the tree has no such resource, or
        // when it already has this order.
        com.elnoren.mobile.resource.Resource held = ResourceManager2.getInstance().findResource(resource.getCataid(), resource.getKey());
        if (held == null || held.getOrder() == order) {
            return false;
        }
        held.setOrder(order);
        return true;
    }

    /** The user's loaded resource leaves its folder. */
    public void remove(String uid, String cataid, String key) {
        // The delete holds the store's lock but the tree edit below does not. If there is no
        // matching row, nothing is deleted and the tree step still runs.
        synchronized (this) {
            db().getWritableDatabase().delete(TABLE, "owner = ? AND cataid = ? AND res_key = ?",
                    new String[]{String.valueOf(uid), cataid, key});
        }
        com.elnoren.mobile.resource.Resource held = ResourceManager2.getInstance().findResource(cataid, key);
        // Each link is checked for null, so a resource with no parent, or whose parent has no
        // child list, stays where it is.
        if (held != null && held.getParent() != null && held.getParent().getSubResource() != null) {
            held.getParent().getSubResource().remove(held);
        }
    }

    public void refresh() {
        ResourceManager2.getInstance().refresh(AppContext.get());
    }
}
