/*
 * Binds one RemindInfo to positions 1 to 13 of a compiled statement in the punch_remind column
 * order that the insert and update adapters' SQL lists. The update adapter then binds its WHERE
 * key at position 14.
 */
package app.wifi.reminder.dao;

import android.arch.persistence.db.SupportSQLiteStatement;

import com.elnoren.mobile.wifi.bean.RemindInfo;

/**
 * Binds a reminder's 13 columns, in the table's order, to arguments 1 to 13.
 */
final class RemindBinder {

    private RemindBinder() {
    }

    static void bind(SupportSQLiteStatement statement, RemindInfo info) {
        // Position 1 is remindId. The insert SQL wraps it in nullif(?, 0) and the update SQL also
        // uses it to set the key.
        statement.bindLong(1, info.getRemindId());
        bindText(statement, 2, info.getPuid());
        statement.bindLong(3, info.getLooperType());
        statement.bindLong(4, info.getRemindTime());
        statement.bindLong(5, info.getHappenTime());
        statement.bindLong(6, info.getOperation());
        statement.bindLong(7, info.getRemindType());
        bindText(statement, 8, info.getTitle());
        bindText(statement, 9, info.getContent());
        statement.bindLong(10, info.getRead());
        statement.bindLong(11, info.getPriority());
        bindText(statement, 12, info.getRepeat());
        statement.bindLong(13, info.getOpen());
    }

    /**
     * Each text column goes through here, so a null string is bound with bindNull and never
     * reaches bindString.
     */
    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
