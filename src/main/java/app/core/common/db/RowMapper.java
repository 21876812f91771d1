/*
 * Turns the cursor's current row into one object of type T.
 */
package app.core.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

public interface RowMapper<T> {
    T mapRow(Cursor cursor) throws SQLiteException;
}
