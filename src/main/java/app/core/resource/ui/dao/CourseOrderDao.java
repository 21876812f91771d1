/*
 * Stores the course list as one JSON row per course in the course_order table of the shared course
 * database, numbered by list position. saveResources replaces the user's whole list, and
 * getResources reads it back by position and then moves stuck courses to the front.
 */
package app.core.resource.ui.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.common.json.GsonHolder;
import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The user's course list as last saved: stuck courses first, by their order, then the others as
 * the server listed them.
 */
public class CourseOrderDao {
    private final HomeResourceDao.CourseDbHelper helper;

    public CourseOrderDao(Context context) {
        helper = HomeResourceDao.CourseDbHelper.get(context);
    }

    /**
     * The delete and the inserts share one transaction, so an exception midway rolls back to the
     * old list. An empty list leaves the user with no rows.
     */
    public void saveResources(String uid, List<Resource> resources) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("course_order", "uid = ?", new String[]{uid});
            for (int i = 0; i < resources.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("uid", uid);
                // position is the list index (0 for the first course), which getResources orders
                // by.
                values.put("position", i);
                values.put("json", GsonHolder.get().toJson(resources.get(i)));
                db.insert("course_order", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<Resource> getResources(String uid) {
        List<Resource> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query("course_order", new String[]{"json"}, "uid = ?",
                new String[]{uid}, null, null, "position");
        try {
            while (cursor.moveToNext()) {
                list.add(GsonHolder.get().fromJson(cursor.getString(0), Resource.class));
            }
        } finally {
            cursor.close();
        }
        // Collections.sort is stable, so only topsign moves rows. With topsign 0, 1, 0 at
        // positions 0, 1, 2 the result is positions 1, 0, 2, and a higher topsign comes before a
        // lower one.
        Collections.sort(list, new Comparator<Resource>() {
            @Override
            public int compare(Resource a, Resource b) {
                return Integer.compare(b.getTopsign(), a.getTopsign());
            }
        });
        return list;
    }
}
