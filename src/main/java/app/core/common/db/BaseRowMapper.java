/*
 * Helpers for row mappers that read columns by name, so a query without a column gives a default
 * instead of failing on index -1.
 */
package app.core.common.db;

import android.database.Cursor;

/**
 * Reads columns by name; a missing column reads as 0 or null.
 */
public abstract class BaseRowMapper<T> implements RowMapper<T> {

    protected int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // getColumnIndex returns -1 for an absent column, and that reads as 0.
        return index < 0 ? 0 : cursor.getInt(index);
    }

    protected long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getLong(index);
    }

    protected String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }
}
