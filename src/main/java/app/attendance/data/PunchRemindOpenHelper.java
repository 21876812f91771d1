/*
 * Supplies the Room open-helper callbacks for the reminder database: creating and dropping the
 * punch_remind and punch_remind_config tables, forwarding create and open events to the database's
 * registered callbacks, and checking after a migration that both tables match the expected schema.
 * Every statement goes through execSQL, which sends framework SQLiteDatabase handles to the NBS
 * instrumentation and runs the rest directly. onOpen binds the handle to the WiFiDataBase_Impl and
 * enables foreign keys before callbacks run, since the config table relies on a cascading foreign
 * key to punch_remind.
 */
package app.attendance.data;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import android.database.sqlite.SQLiteDatabase;

import com.elnoren.mobile.wifi.datarepository.WiFiDataBase_Impl;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Schema Definition
 *
 * 这里定义数据库结构
 */
@NBSInstrumented
public class PunchRemindOpenHelper extends RoomOpenHelper.Delegate {

    /**
     * The database object whose handle, invalidation tracker and callback list onCreate and onOpen
     * read or update.
     */
    public final WiFiDataBase_Impl database;

    public PunchRemindOpenHelper(WiFiDataBase_Impl database, int version) {
        // The schema version is held by the Room delegate base class.
        super(version);
        this.database = database;
    }

    /**
     * 原生 SQLiteDatabase 交给 NBS 埋点执行，其余直接执行。
     */
    private static void execSQL(SupportSQLiteDatabase db, String sql) {
        // Casting through Object lets the type test compile between the support interface and the
        // framework class.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // remindId is assigned by SQLite; puid, title, content and repeat are the only nullable
        // columns, matching the notNull flags checked in validateMigration.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `punch_remind` (" +
                "`remindId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`puid` TEXT, " +
                "`looperType` INTEGER NOT NULL, " +
                "`remindTime` INTEGER NOT NULL, " +
                "`happenTime` INTEGER NOT NULL, " +
                "`operation` INTEGER NOT NULL, " +
                "`remindType` INTEGER NOT NULL, " +
                "`title` TEXT, `content` TEXT, " +
                "`read` INTEGER NOT NULL, " +
                "`priority` INTEGER NOT NULL, " +
                "`repeat` TEXT, " +
                "`open` INTEGER NOT NULL)");
        // Each config row points at one remind through bindRemindId; ON DELETE CASCADE removes the
        // config when its remind is deleted, but only on connections where onOpen has switched
        // foreign keys on.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `punch_remind_config` (" +
                "`id` INTEGER NOT NULL, " +
                "`bindRemindId` INTEGER NOT NULL, " +
                "`clockId1` INTEGER NOT NULL, " +
                "`clockId2` INTEGER NOT NULL, " +
                "`clockId3` INTEGER NOT NULL, " +
                "`clockId4` INTEGER NOT NULL, " +
                "`clockId5` INTEGER NOT NULL, " +
                "`clockId6` INTEGER NOT NULL, " +
                "`clockId7` INTEGER NOT NULL, " +
                "PRIMARY KEY(`id`), " +
                "FOREIGN KEY(`bindRemindId`) REFERENCES `punch_remind`(`remindId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The unique index allows at most one config per remind, so a second insert with the same
        // bindRemindId fails; without IF NOT EXISTS, running this when the index exists raises an
        // SQL error.
        execSQL(db,"CREATE UNIQUE INDEX `index_punch_remind_config_bindRemindId` ON `punch_remind_config` (`bindRemindId`)");

        // room_master_table holds the schema identity hash that Room reads on later opens to
        // detect a changed schema.
        execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,"
                + "identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under the fixed id, so repeated creation overwrites
        // it instead of adding another.
        execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash)"
                + " VALUES(42, \"e4bec7359dfcdd519880027143689901\")");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Only the two app tables are dropped; room_master_table stays, and the unique index goes
        // away with its table.
        execSQL(db, "DROP TABLE IF EXISTS `punch_remind`");
        execSQL(db, "DROP TABLE IF EXISTS `punch_remind_config`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // A null callback list means none were registered, so creation finishes without notifying
        // anyone.
        if (database.callbacks() != null) {
            for (int i = 0, size = database.callbacks().size(); i < size; i++) {
                database.callbacks().get(i).onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // The handle is stored before the callbacks below run, so code they reach through the
        // database object finds it open.
        database.setDatabase(db);
        execSQL(db, "PRAGMA foreign_keys = ON");
        database.initInvalidationTracker(db);
        if (database.callbacks() != null) {
            for (int i = 0, size = database.callbacks().size(); i < size; i++) {
                database.callbacks().get(i).onOpen(db);
            }
        }
    }

    @Override
    public void validateMigration(SupportSQLiteDatabase db) {
        // Column arguments are name, SQL type, notNull and primary-key position: 1 marks the first
        // key column, 0 a column outside the key; capacity 13 equals the column count.
        final HashMap<String, TableInfo.Column> rem1ColumnsPunchNotice = new HashMap<>(13);
        rem1ColumnsPunchNotice.put("remindId", new TableInfo.Column("remindId", "INTEGER", true, 1));
        rem1ColumnsPunchNotice.put("puid", new TableInfo.Column("puid", "TEXT", false, 0));
        rem1ColumnsPunchNotice.put("looperType", new TableInfo.Column("looperType", "INTEGER", true, 0));
        rem1ColumnsPunchNotice.put("remindTime", new TableInfo.Column("remindTime", "INTEGER", true, 0));
        rem1ColumnsPunchNotice.put("happenTime", new TableInfo.Column("happenTime", "INTEGER", true, 0));
        rem1ColumnsPunchNotice.put("operation", new TableInfo.Column("operation", "INTEGER", true, 0));
        rem1ColumnsPunchNotice.put("remindType", new TableInfo.Column("remindType", "INTEGER", true, 0));
        rem1ColumnsPunchNotice.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        rem1ColumnsPunchNotice.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        rem1ColumnsPunchNotice.put("read", new TableInfo.Column("read", "INTEGER", true, 0));
        rem1ColumnsPunchNotice.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0));
        rem1ColumnsPunchNotice.put("repeat", new TableInfo.Column("repeat", "TEXT", false, 0));
        rem1ColumnsPunchNotice.put("open", new TableInfo.Column("open", "INTEGER", true, 0));
        // punch_remind declares no foreign keys or indices, so both expected sets stay empty.
        final HashSet<TableInfo.ForeignKey> emptyForeignKeysSet = new HashSet<>(0);
        final HashSet<TableInfo.Index> emptyIndexesSet = new HashSet<>(0);
        final TableInfo puninfo = new TableInfo("punch_remind", rem1ColumnsPunchNotice,
                emptyForeignKeysSet,
                emptyIndexesSet);
        final TableInfo read = TableInfo.read(db, "punch_remind");
        // Equality compares columns, foreign keys and indices against the live schema from
        // TableInfo.read; any difference throws, with both descriptions in the message.
        if (!puninfo.equals(read)) {
            throw new IllegalStateException(
                    "Migration didn't properly handle punch_remind"
                            + "(com.elnoren.mobile.wifi.bean.RemindInfo).\n"
                            + " Expected:\n" + puninfo + "\n"
                            + " Found:\n" + read);
        }

        final HashMap<String, TableInfo.Column> columnsRemConfig = new HashMap<>(9);
        columnsRemConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        columnsRemConfig.put("bindRemindId", new TableInfo.Column("bindRemindId", "INTEGER", true, 0));
        columnsRemConfig.put("clockId1", new TableInfo.Column("clockId1", "INTEGER", true, 0));
        columnsRemConfig.put("clockId2", new TableInfo.Column("clockId2", "INTEGER", true, 0));
        columnsRemConfig.put("clockId3", new TableInfo.Column("clockId3", "INTEGER", true, 0));
        columnsRemConfig.put("clockId4", new TableInfo.Column("clockId4", "INTEGER", true, 0));
        columnsRemConfig.put("clockId5", new TableInfo.Column("clockId5", "INTEGER", true, 0));
        columnsRemConfig.put("clockId6", new TableInfo.Column("clockId6", "INTEGER", true, 0));
        columnsRemConfig.put("clockId7", new TableInfo.Column("clockId7", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> foreignKeysRemConfig = new HashSet<>(1);
        // Arguments are referenced table, on-delete, on-update, local columns and referenced
        // columns, mirroring the CASCADE and NO ACTION of the CREATE statement.
        foreignKeysRemConfig.add(new TableInfo.ForeignKey("punch_remind", "CASCADE", "NO ACTION",
                Arrays.asList("bindRemindId"), Arrays.asList("remindId")));
        final HashSet<TableInfo.Index> indicesRemConfig = new HashSet<>(1);
        // true marks the index unique, as in the CREATE UNIQUE INDEX statement.
        indicesRemConfig.add(new TableInfo.Index("index_punch_remind_config_bindRemindId", true, Arrays.asList("bindRemindId")));
        final TableInfo infoRemConfig = new TableInfo("punch_remind_config", columnsRemConfig, foreignKeysRemConfig,
                indicesRemConfig);
        final TableInfo existingRemConfig = TableInfo.read(db, "punch_remind_config");
        if (!infoRemConfig.equals(existingRemConfig)) {
            throw new IllegalStateException(
                    "Migration didn't properly handle punch_remind_config"
                            + "(com.elnoren.mobile.wifi.bean.RemindConfig).\n"
                            + " Expected:\n" + infoRemConfig + "\n"
                            + " Found:\n" + existingRemConfig);
        }

    }
}
