/*
 * Maps RemindConfig objects to and from punch_remind_config rows, and finds and deletes rows by
 * the reminder they are bound to. query reads the first matching row into a RemindConfig, and
 * queryRemind follows that row's bindRemindId to the reminder through RemindDaoImpl. insert and
 * update share write, which binds the nine columns in COLUMNS order and runs the statement inside
 * its own transaction.
 */
package app.wifi.reminder.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;

import java.io.IOException;

import com.elnoren.mobile.wifi.bean.RemindConfig;
import com.elnoren.mobile.wifi.bean.RemindInfo;

/**
 * Reads and writes punch_remind_config by the reminder it is bound to.
 */
public class RemindConfigDaoImpl implements RemindConfigDao {

    /**
     * This order fixes both the cursor indexes 0 to 8 in query and the bind positions 1 to 9 in
     * write, so all three must change together.
     */
    private static final String COLUMNS = "`id`,`bindRemindId`,`clockId1`,`clockId2`,`clockId3`,`clockId4`,`clockId5`,`clockId6`,`clockId7`";

    private final RoomDatabase database;

    public RemindConfigDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public RemindConfig query(long remindId) {
        try (Cursor cursor = database.query("SELECT " + COLUMNS + " FROM punch_remind_config WHERE bindRemindId = ?",
                new Object[]{remindId})) {
            // No matching row gives null. With several rows for one bindRemindId, only the first
            // the cursor yields is read.
            if (!cursor.moveToFirst()) {
                return null;
            }
            RemindConfig config = new RemindConfig();
            config.setId(cursor.getLong(0));
            config.setBindRemindId(cursor.getLong(1));
            config.setClockId1(cursor.getInt(2));
            config.setClockId2(cursor.getInt(3));
            config.setClockId3(cursor.getInt(4));
            config.setClockId4(cursor.getInt(5));
            config.setClockId5(cursor.getInt(6));
            config.setClockId6(cursor.getInt(7));
            config.setClockId7(cursor.getInt(8));
            return config;
        }
    }

    @Override
    public RemindInfo queryRemind(long remindId, String puid) {
        RemindConfig config = query(remindId);
        // Returns null when the reminder has no config. Otherwise the reminder must also match
        // puid in punch_remind.
        return config == null ? null : new RemindDaoImpl(database).findByIdAndPuid(config.getBindRemindId(), puid);
    }

    @Override
    public long insert(RemindConfig config) {
        // nullif(?, 0) turns an id of 0 into NULL so the table supplies one. INSERT OR REPLACE
        // overwrites a row that conflicts on a key instead of failing, and executeInsert gives the
        // row id.
        return write("INSERT OR REPLACE INTO punch_remind_config(" + COLUMNS + ") VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)",
                config, false);
    }

    @Override
    public int update(RemindConfig config) {
        // Argument 10 is the WHERE id and gets the same value as argument 1, so the id is
        // rewritten unchanged. The result is the count of changed rows, which is 0 when no row has
        // that id.
        return (int) write("UPDATE punch_remind_config SET id = ?, bindRemindId = ?, clockId1 = ?, clockId2 = ?, clockId3 = ?, "
                + "clockId4 = ?, clockId5 = ?, clockId6 = ?, clockId7 = ? WHERE id = ?", config, true);
    }

    @Override
    public int delete(long remindId) {
        SupportSQLiteStatement statement = database.compileStatement("DELETE FROM punch_remind_config WHERE bindRemindId = ?");
        statement.bindLong(1, remindId);
        database.beginTransaction();
        try {
            int rows = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return rows;
        } finally {
            database.endTransaction();
            closeStatement(statement);
        }
    }

    private long write(String sql, RemindConfig config, boolean update) {
        SupportSQLiteStatement statement = database.compileStatement(sql);
        // Clock ids are ints widened to long here, and values[i] goes to argument i + 1.
        long[] values = {config.getId(), config.getBindRemindId(), config.getClockId1(), config.getClockId2(),
                config.getClockId3(), config.getClockId4(), config.getClockId5(), config.getClockId6(), config.getClockId7()};
        for (int i = 0; i < values.length; i++) {
            statement.bindLong(i + 1, values[i]);
        }
        if (update) {
            // Only the UPDATE has a tenth placeholder; the INSERT has nine.
            statement.bindLong(10, config.getId());
        }
        database.beginTransaction();
        try {
            // If execution throws, setTransactionSuccessful is skipped, so endTransaction rolls
            // the change back.
            long result = update ? statement.executeUpdateDelete() : statement.executeInsert();
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
            closeStatement(statement);
        }
    }

    /**
     * An IOException from close is dropped, so it never replaces the caller's result or its
     * exception.
     */
    private static void closeStatement(SupportSQLiteStatement statement) {
        try {
            statement.close();
        } catch (IOException ignored) {
            // nothing to do
        }
    }
}
