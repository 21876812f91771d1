/*
 * Supplies the SQL that SharedSQLiteStatement compiles and reuses to remove the punch_remind row
 * matching a remindId and a puid, bound as arguments 1 and 2.
 */
package app.wifi.reminder.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

/**
 * Deletes one reminder of one owner.
 */
public class RemindDeleteStatement extends SharedSQLiteStatement {

    public RemindDeleteStatement(RemindDaoImpl dao, RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM punch_remind WHERE remindId = ? AND puid = ?";
    }
}
