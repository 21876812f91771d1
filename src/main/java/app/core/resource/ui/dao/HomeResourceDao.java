/*
 * Reads, updates and deletes rows of the home_resource table, which is keyed by user, catalog id
 * and key and keeps each resource as JSON text. This class and CourseOrderDao both get their
 * database from CourseDbHelper.get, which keeps one helper for the application context and creates
 * both tables on first open.
 */
package app.core.resource.ui.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnoren.mobile.resource.home.HomeResource;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's home shortcuts to resources, kept in the course database.
 */
public class HomeResourceDao {
    private final SQLiteOpenHelper helper;

    public HomeResourceDao(Context context) {
        helper = CourseDbHelper.get(context);
    }

    public List<HomeResource> getHomeResources(String uid) {
        List<HomeResource> list = new ArrayList<>();
        // Ordering by rowid returns shortcuts in the order their rows were inserted. Columns are
        // looked up by name, so a missing column throws.
        Cursor cursor = helper.getReadableDatabase().query("home_resource", null, "uid = ?", new String[]{uid},
                null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                HomeResource resource = new HomeResource();
                resource.setUserId(cursor.getString(cursor.getColumnIndexOrThrow("uid")));
                resource.setCataid(cursor.getString(cursor.getColumnIndexOrThrow("cataid")));
                resource.setKey(cursor.getString(cursor.getColumnIndexOrThrow("res_key")));
                resource.setResourceJson(cursor.getString(cursor.getColumnIndexOrThrow("json")));
                list.add(resource);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Removes at most one row, since these three columns form the primary key.
     */
    public void deleteHomeResource(String uid, String cataid, String key) {
        helper.getWritableDatabase().delete("home_resource", "uid = ? AND cataid = ? AND res_key = ?",
                new String[]{uid, cataid, key});
    }

    /**
     * Writes the shortcuts' resource JSON back to their rows; a shortcut with no row stays out.
     */
    public void saveHomeResources(String uid, List<HomeResource> resources) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (HomeResource resource : resources) {
            ContentValues values = new ContentValues();
            values.put("json", resource.getResourceJson());
            // update changes only rows that already exist and never inserts. Each call runs on its
            // own, outside a transaction.
            db.update("home_resource", values, "uid = ? AND cataid = ? AND res_key = ?",
                    new String[]{uid, resource.getCataid(), resource.getKey()});
        }
    }

    /**
     * The course database: home shortcuts and the saved order of the user's courses.
     */
    static class CourseDbHelper extends SQLiteOpenHelper {
        private static CourseDbHelper instance;

        static synchronized CourseDbHelper get(Context context) {
            // The cached helper is compared against the application context, so it is rebuilt only
            // if that object changes; holding the application context keeps no activity alive.
            if (instance == null || instance.context != context.getApplicationContext()) {
                instance = new CourseDbHelper(context.getApplicationContext());
            }
            return instance;
        }

        private final Context context;

        private CourseDbHelper(Context context) {
            super(context, "course_resource.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE home_resource (uid TEXT, cataid TEXT, res_key TEXT, json TEXT, "
                    + "PRIMARY KEY (uid, cataid, res_key))");
            // course_order has no key, so its rows stay unique only because saveResources deletes
            // the user's rows before writing new ones.
            db.execSQL("CREATE TABLE course_order (uid TEXT, position INTEGER, json TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
