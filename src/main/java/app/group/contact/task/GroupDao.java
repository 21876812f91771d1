/*
 * Stores each group as a JSON copy in a local SQLite table keyed by the group id. updateGroup
 * writes a group and getGroup reads it back, both through the shared Gson instance.
 */
package app.group.contact.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.common.json.GsonHolder;

import com.elnoren.mobile.group.Group;

/**
 * Groups kept on the device ("db_group"), with their member counts as last changed here.
 */
public class GroupDao extends SQLiteOpenHelper {

    public GroupDao(Context context) {
        // This is schema version 1. The empty onUpgrade means that raising the version would
        // change no tables.
        super(context, "db_group", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tb_group (id TEXT PRIMARY KEY, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void updateGroup(Group group) {
        ContentValues values = new ContentValues();
        values.put("id", group.getId());
        values.put("json", GsonHolder.get().toJson(group));
        // CONFLICT_REPLACE overwrites the row that has the same id, so saving a group again keeps
        // one row per group.
        getWritableDatabase().insertWithOnConflict("tb_group", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The group as kept on the device, or null. */
    public Group getGroup(String id) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT json FROM tb_group WHERE id = ?", new String[]{id})) {
            // When no row matches the id, the cursor has no first row and the result is null.
            return cursor.moveToFirst() ? GsonHolder.get().fromJson(cursor.getString(0), Group.class) : null;
        }
    }
}
