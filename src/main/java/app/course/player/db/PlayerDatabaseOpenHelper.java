/*
 * Defines the Room schema for one table, records_coursePlay, whose rows are keyed by video_id,
 * chapter_id and puid together. createAllTables builds that table and Room's master table, then
 * writes the identity_hash row; dropAllTables removes only the course table. onOpen stores the
 * opened handle on the PlayerDatabase_Impl and starts its invalidation tracker before any open
 * callbacks run. validateMigration checks a migrated table against the expected layout. Every SQL
 * statement is sent either directly or through NBSSQLiteInstrumentation, depending on the handle's
 * runtime type.
 */
package app.course.player.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import android.database.sqlite.SQLiteDatabase;

import com.elnoren.mobile.player.db.PlayerDatabase_Impl;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.HashMap;
import java.util.HashSet;

@NBSInstrumented
public class PlayerDatabaseOpenHelper extends RoomOpenHelper.Delegate {
    /**
     * The generated database whose callback lists, handle and invalidation tracker are reached
     * only through PlayerDatabase_Impl's static accessors.
     */
    public final PlayerDatabase_Impl database;

    public PlayerDatabaseOpenHelper(PlayerDatabase_Impl database, int version) {
        // Room compares this schema version with the stored one to choose between creating and
        // migrating.
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // plain SQLiteDatabase instances go through the NBS instrumentation
        if (!((Object) _db instanceof SQLiteDatabase)) {
            _db.execSQL("CREATE TABLE IF NOT EXISTS `records_coursePlay` (`video_id` TEXT NOT NULL, `chapter_id` TEXT NOT NULL, `puid` TEXT NOT NULL, `video_name` TEXT, `duration` INTEGER NOT NULL, `playing_time` INTEGER NOT NULL, `max_played_time` INTEGER NOT NULL, `insert_time` INTEGER NOT NULL, PRIMARY KEY(`video_id`, `chapter_id`, `puid`))");
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `records_coursePlay` (`video_id` TEXT NOT NULL, `chapter_id` TEXT NOT NULL, `puid` TEXT NOT NULL, `video_name` TEXT, `duration` INTEGER NOT NULL, `playing_time` INTEGER NOT NULL, `max_played_time` INTEGER NOT NULL, `insert_time` INTEGER NOT NULL, PRIMARY KEY(`video_id`, `chapter_id`, `puid`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
            // INSERT OR REPLACE keyed on id keeps a single master row, so running creation again
            // overwrites it instead of failing on the primary key.
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5f0a7a7d86d871b835e62c4c037042d6\")");
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5f0a7a7d86d871b835e62c4c037042d6\")");
        }
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
            // The master table is left in place here; only the course table is dropped.
            _db.execSQL("DROP TABLE IF EXISTS `records_coursePlay`");
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `records_coursePlay`");
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase _db) {
        // A null callback list means none were registered, so dispatch is skipped entirely.
        if (PlayerDatabase_Impl.callbacksForCreateCheck(database) != null) {
            int size = PlayerDatabase_Impl.callbacksForCreateCount(database).size();

            for (int i = 0; i < size; ++i) {
                ((RoomDatabase.Callback) PlayerDatabase_Impl.callbacksForCreateDispatch(database).get(i)).onCreate(_db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is set before the tracker and callbacks run, so code triggered from the
        // onOpen callbacks already finds the database attached.
        PlayerDatabase_Impl.setDatabase(database, _db);
        PlayerDatabase_Impl.initInvalidationTracker(database, _db);
        if (PlayerDatabase_Impl.callbacksForOpenCheck(database) != null) {
            int size = PlayerDatabase_Impl.callbacksForOpenCount(database).size();

            for (int i = 0; i < size; ++i) {
                ((RoomDatabase.Callback) PlayerDatabase_Impl.callbacksForOpenDispatch(database).get(i)).onOpen(_db);
            }
        }
    }

    @Override
    public void validateMigration(SupportSQLiteDatabase _db) {
        // The column arguments are name, type, notNull and primary-key position. Positions 1 to 3
        // follow the PRIMARY KEY(video_id, chapter_id, puid) order, and 0 marks a non-key column.
        final HashMap<String, TableInfo.Column> _columnsCoursePlayRecord = new HashMap<String, TableInfo.Column>(8);
        _columnsCoursePlayRecord.put("video_id", new TableInfo.Column("video_id", "TEXT", true, 1));
        _columnsCoursePlayRecord.put("chapter_id", new TableInfo.Column("chapter_id", "TEXT", true, 2));
        _columnsCoursePlayRecord.put("puid", new TableInfo.Column("puid", "TEXT", true, 3));
        // video_name is the only column without NOT NULL in the CREATE statement, hence false
        // here.
        _columnsCoursePlayRecord.put("video_name", new TableInfo.Column("video_name", "TEXT", false, 0));
        _columnsCoursePlayRecord.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsCoursePlayRecord.put("playing_time", new TableInfo.Column("playing_time", "INTEGER", true, 0));
        _columnsCoursePlayRecord.put("max_played_time", new TableInfo.Column("max_played_time", "INTEGER", true, 0));
        _columnsCoursePlayRecord.put("insert_time", new TableInfo.Column("insert_time", "INTEGER", true, 0));
        // Both sets are empty because the table declares no foreign keys or indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCoursePlayRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCoursePlayRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCoursePlayRecord = new TableInfo("records_coursePlay", _columnsCoursePlayRecord, _foreignKeysCoursePlayRecord, _indicesCoursePlayRecord);
        final TableInfo _existingCoursePlayRecord = TableInfo.read(_db, "records_coursePlay");
        // Any difference in columns, nullability, key order, foreign keys or indices throws. For
        // example, a migration that created duration as nullable would fail here.
        if (!_infoCoursePlayRecord.equals(_existingCoursePlayRecord)) {
            throw new IllegalStateException("Migration didn't properly handle records_coursePlay(com.elnoren.mobile.player.course.db.CoursePlayRecord).\n"
                    + " Expected:\n" + _infoCoursePlayRecord + "\n"
                    + " Found:\n" + _existingCoursePlayRecord);
        }
    }
}
