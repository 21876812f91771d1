/*
 * Gives Room's insertion adapter the punch_remind insert SQL and lets RemindBinder fill its 13
 * arguments, so the column list here must keep the binder's order.
 */
package app.wifi.reminder.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.elnoren.mobile.wifi.bean.RemindInfo;

/**
 * Inserts a reminder; a remindId of 0 lets the table number it.
 */
public class RemindInsertAdapter extends EntityInsertionAdapter<RemindInfo> {

    public RemindInsertAdapter(RemindDaoImpl dao, RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        // OR REPLACE turns a key conflict into replacing the existing row rather than an error.
        return "INSERT OR REPLACE INTO `punch_remind`(`remindId`,`puid`,`looperType`,`remindTime`,`happenTime`,"
                + "`operation`,`remindType`,`title`,`content`,`read`,`priority`,`repeat`,`open`) "
                + "VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, RemindInfo info) {
        RemindBinder.bind(statement, info);
    }
}
