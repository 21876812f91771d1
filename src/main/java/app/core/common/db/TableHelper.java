package app.core.common.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Creates a table from its schema when it is not there yet.
 */
public final class TableHelper {

    public interface Schema {
        /** Column definitions, e.g. "id INTEGER, name TEXT, PRIMARY KEY (id)". */
        String getColumns();
    }

    private TableHelper() {
    }

    public static void checkTable(SQLiteDatabase db, Schema schema, String table) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + schema.getColumns() + ")");
    }
}
