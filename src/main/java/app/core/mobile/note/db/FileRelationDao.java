/*
 * Keeps file records in its own database, file_relation.db, separate from study.db. Each row holds
 * an objectid, a crc, a url and a local path. A lookup by any one column returns the first
 * matching row as a FileRelation, and an update by a column rewrites every row holding that value.
 * Nothing here prevents duplicate rows, so callers look up first and then choose insert or update.
 */
package app.core.mobile.note.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnoren.mobile.note.bean.FileRelation;

/**
 * The files the app has met, found by object id, crc or address (table file_relation).
 */
public class FileRelationDao extends SQLiteOpenHelper {
    private static final String TABLE = "file_relation";
    private static FileRelationDao instance;

    private FileRelationDao(Context context) {
        super(context, "file_relation.db", null, 1);
    }

    public static synchronized FileRelationDao getInstance(Context context) {
        if (instance == null) {
            instance = new FileRelationDao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no key or index, so the same objectid can be inserted twice.
        db.execSQL("CREATE TABLE " + TABLE + " (objectid TEXT, crc TEXT, url TEXT, local_path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public FileRelation getByObjectId(String objectId) {
        return find("objectid", objectId);
    }

    public FileRelation getByCrc(String crc) {
        return find("crc", crc);
    }

    public FileRelation getByUrl(String url) {
        return find("url", url);
    }

    public void updateByObjectId(FileRelation relation) {
        // All four columns are written, so a null field in relation overwrites the stored value
        // with NULL.
        getWritableDatabase().update(TABLE, values(relation), "objectid = ?", new String[]{relation.getObjectid()});
    }

    public void updateByCrc(FileRelation relation) {
        getWritableDatabase().update(TABLE, values(relation), "crc = ?", new String[]{relation.getCrc()});
    }

    public void updateByUrl(FileRelation relation) {
        getWritableDatabase().update(TABLE, values(relation), "url = ?", new String[]{relation.getUrl()});
    }

    public void insert(FileRelation relation) {
        getWritableDatabase().insert(TABLE, null, values(relation));
    }

    private FileRelation find(String column, String value) {
        // The trailing "1" is the LIMIT, so only one row is read even when several match.
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, column + " = ?", new String[]{value}, null, null, null, "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            FileRelation relation = new FileRelation();
            relation.setObjectid(cursor.getString(cursor.getColumnIndexOrThrow("objectid")));
            relation.setCrc(cursor.getString(cursor.getColumnIndexOrThrow("crc")));
            relation.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
            relation.setLocalPath(cursor.getString(cursor.getColumnIndexOrThrow("local_path")));
            return relation;
        }
    }

    /**
     * Shared by insert and the three updates, so all of them write the same four columns.
     */
    private static ContentValues values(FileRelation relation) {
        ContentValues values = new ContentValues();
        values.put("objectid", relation.getObjectid());
        values.put("crc", relation.getCrc());
        values.put("url", relation.getUrl());
        values.put("local_path", relation.getLocalPath());
        return values;
    }
}
