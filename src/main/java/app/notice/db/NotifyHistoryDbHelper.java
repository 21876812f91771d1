/*
 * Stores notification history rows in a local SQLite table, one row per user, target type and id.
 * Each row holds the message JSON and its timestamps and type codes. save replaces any earlier row
 * for the same key, getHistories returns one user's rows newest first, and delete removes a row by
 * the same key. A null user id is turned into an empty string everywhere, so all three methods
 * match the same rows. The schema is at version 3, and older files gain missing columns in
 * onUpgrade.
 */
package app.notice.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnoren.mobile.notify.NotifyHistory;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class NotifyHistoryDbHelper extends SQLiteOpenHelper {

    public static final String KEY_NAME = "a";

    /**
     * Opens the default file db_notify_history at schema version 3. Android calls onCreate when
     * the file is new and onUpgrade when the stored version is lower than 3.
     */
    public NotifyHistoryDbHelper(Context context) {
        super(context, "db_notify_history", null, 3);
    }

    /**
     * Lets a caller choose the file name and version. onUpgrade only acts on stored versions 1 and
     * 2, so any other older version keeps its table unchanged.
     */
    public NotifyHistoryDbHelper(Context context, String name,
                                 SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public NotifyHistoryDbHelper(Context context, String name, int version) {
        super(context, name, null, version);

    }

    private void createTable(SQLiteDatabase db) {
        // A new file gets every column at once, including use_type and notify_type, which older
        // schemas gain only through onUpgrade.
        String sql = "CREATE TABLE tb_notify_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, target_type INTEGER, id TEXT, json TEXT, update_time INTEGER, use_type INTEGER, notify_type INTEGER );";
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            // db is a non-null SQLiteDatabase here, so this branch runs and the statement goes
            // through the monitoring agent's execSQL wrapper.
            NBSSQLiteInstrumentation.execSQL(db, sql);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Example: a version-1 file opened at version 3 gains use_type and then notify_type. A
        // version-2 file already has use_type, so it gains only notify_type.
        if (oldVersion == 1) {
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("ALTER TABLE tb_notify_history ADD use_type INTEGER");
            } else {
                NBSSQLiteInstrumentation.execSQL(db, "ALTER TABLE tb_notify_history ADD use_type INTEGER");
            }
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("ALTER TABLE tb_notify_history ADD notify_type INTEGER");
            } else {
                NBSSQLiteInstrumentation.execSQL(db, "ALTER TABLE tb_notify_history ADD notify_type INTEGER");
            }
        } else if (oldVersion == 2) {
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("ALTER TABLE tb_notify_history ADD notify_type INTEGER");
            } else {
                NBSSQLiteInstrumentation.execSQL(db, "ALTER TABLE tb_notify_history ADD notify_type INTEGER");
            }
        }
    }

    /** Keeps one message for its user; a message already kept (same type and id) moves to the top. */
    public void save(NotifyHistory history) {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting first means a repeat save replaces the old row instead of adding a second one,
        // and the new row gets a larger _id.
        db.delete("tb_notify_history", "user_id = ? AND target_type = ? AND id = ?",
                new String[]{userKey(history.getUserId()), String.valueOf(history.getTargetType()), history.getId()});
        ContentValues values = new ContentValues();
        values.put("user_id", userKey(history.getUserId()));
        values.put("target_type", history.getTargetType());
        values.put("id", history.getId());
        values.put("json", history.getJson());
        values.put("update_time", history.getUpdateTime());
        values.put("use_type", history.getUseType());
        values.put("notify_type", history.getNotifyType());
        db.insert("tb_notify_history", null, values);
    }

    /** No user signed in keeps his messages under "". */
    private static String userKey(String userId) {
        return userId == null ? "" : userId;
    }

    /** The user's kept messages, newest first. */
    public List<NotifyHistory> getHistories(String userId) {
        List<NotifyHistory> list = new ArrayList<>();
        // Rows come newest update_time first. Rows with equal times fall back to _id DESC, so the
        // row saved last wins the tie.
        Cursor cursor = getReadableDatabase().query("tb_notify_history",
                new String[]{"user_id", "target_type", "id", "json", "update_time", "use_type", "notify_type"},
                "user_id = ?", new String[]{userKey(userId)}, null, null, "update_time DESC, _id DESC");
        try {
            while (cursor.moveToNext()) {
                NotifyHistory history = new NotifyHistory();
                // The indexes follow the projection order above, so reordering those columns
                // breaks these reads. user_id comes back as stored, so a history saved with a null
                // user returns "".
                history.setUserId(cursor.getString(0));
                history.setTargetType(cursor.getInt(1));
                history.setId(cursor.getString(2));
                history.setJson(cursor.getString(3));
                history.setUpdateTime(cursor.getLong(4));
                history.setUseType(cursor.getInt(5));
                history.setNotifyType(cursor.getInt(6));
                list.add(history);
            }
        } finally {
            // Closed in finally so that a failing getter does not leak the cursor. When no row
            // matches, the method returns an empty list.
            cursor.close();
        }
        return list;
    }

    /**
     * Uses the same user, target type and id triple as save, so it removes exactly the row that
     * save wrote for this history.
     */
    public void delete(NotifyHistory history) {
        getWritableDatabase().delete("tb_notify_history", "user_id = ? AND target_type = ? AND id = ?",
                new String[]{userKey(history.getUserId()), String.valueOf(history.getTargetType()), history.getId()});
    }
}
