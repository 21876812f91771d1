/*
 * SQLite store for Resource rows in resource.db: one table keyed by (owner, cataid, res_key), each
 * row holding the resource's Gson JSON. save replaces any row with the same three values, and
 * exists checks for one with a query on that key. The shared instance is rebuilt whenever a
 * caller's application context differs from the one it was made with.
 */
package app.resource.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnoren.mobile.resource.Resource;

import app.common.json.GsonHolder;

/**
 * The resources a user keeps on this device (courses subscribed from a page), one row each by
 * owner, cataid and key.
 */
public class ResourceDbHelper extends SQLiteOpenHelper {
    private static ResourceDbHelper instance;
    private final Context context;

    public static synchronized ResourceDbHelper getInstance(Context context) {
        // The comparison uses the application context, so calls from different activities of the
        // same app reuse one helper.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ResourceDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    private ResourceDbHelper(Context context) {
        super(context, "resource.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key is what makes the CONFLICT_REPLACE in save act as an upsert
        // per owner, cataid and key.
        db.execSQL("CREATE TABLE resource (owner TEXT, cataid TEXT, res_key TEXT, json TEXT, PRIMARY KEY (owner, cataid, res_key))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean exists(String owner, String cataid, String key) {
        Cursor cursor = getReadableDatabase().query("resource", new String[]{"res_key"},
                "owner = ? AND cataid = ? AND res_key = ?", new String[]{owner, cataid, key}, null, null, null);
        try {
            // moveToFirst is true only when a matching row exists; the finally block closes the
            // cursor on both return and exception.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void save(Resource resource) {
        ContentValues values = new ContentValues();
        values.put("owner", resource.getOwner());
        values.put("cataid", resource.getCataid());
        values.put("res_key", resource.getKey());
        values.put("json", GsonHolder.get().toJson(resource));
        // A row with the same owner, cataid and key is deleted and written again instead of
        // raising a constraint error.
        getWritableDatabase().insertWithOnConflict("resource", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
