/*
 * Gives Room's update adapter SQL that rewrites all 13 punch_remind columns of one row.
 * RemindBinder binds those columns and the WHERE key follows them.
 */
package app.wifi.reminder.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.elnoren.mobile.wifi.bean.RemindInfo;

/**
 * Rewrites every column of the reminder with the same remindId.
 */
public class RemindUpdateAdapter extends EntityDeletionOrUpdateAdapter<RemindInfo> {

    public RemindUpdateAdapter(RemindDaoImpl dao, RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        // OR ABORT stops this statement on a constraint conflict.
        return "UPDATE OR ABORT `punch_remind` SET `remindId` = ?,`puid` = ?,`looperType` = ?,`remindTime` = ?,"
                + "`happenTime` = ?,`operation` = ?,`remindType` = ?,`title` = ?,`content` = ?,`read` = ?,"
                + "`priority` = ?,`repeat` = ?,`open` = ? WHERE `remindId` = ?";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, RemindInfo info) {
        RemindBinder.bind(statement, info);
        // Argument 14 is the WHERE remindId and must be bound after the shared 13. It equals
        // argument 1, so the key itself never changes.
        statement.bindLong(14, info.getRemindId());
    }
}
