package app.notice.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class NotifyHistoryDbHelper extends SQLiteOpenHelper {

    public static final String KEY_NAME = "a";

    /**
     * Opens "db_notify_history" at schema version 3. Raising this number makes onUpgrade run on
     * existing installs.
     */
    public NotifyHistoryDbHelper(Context context) {
        super(context, "db_notify_history", null, 3);
    }

    public NotifyHistoryDbHelper(Context context, String name,
                                 SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public NotifyHistoryDbHelper(Context context, String name, int version) {
        super(context, name, null, version);

    }

    private void createTable(SQLiteDatabase db) {
        // This is the full version-3 schema. onCreate runs only for a new database, so use_type
        // and notify_type must already be here.
        String sql = "CREATE TABLE tb_notify_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, target_type INTEGER, id TEXT, json TEXT, update_time INTEGER, use_type INTEGER, notify_type INTEGER );";
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 lacks use_type and notify_type, and version 2 lacks only notify_type. The
        // added columns are null in old rows. Any other oldVersion changes nothing.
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
}
