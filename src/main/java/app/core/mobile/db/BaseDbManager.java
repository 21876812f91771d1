/*
 * Gives each DAO subclass one shared DbHelper over study.db at version 1. The helper is a
 * process-wide singleton built on the application context. Its onCreate and onUpgrade do nothing,
 * so the DAOs create their own tables.
 */
package app.core.mobile.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the DAOs that keep their tables in the app's database; each DAO creates its own table
 * (TableHelper.checkTable).
 */
public class BaseDbManager {
    public final DbHelper dbHelper;

    public BaseDbManager(Context context) {
        dbHelper = DbHelper.get(context);
    }

    public static class DbHelper extends SQLiteOpenHelper {
        private static DbHelper instance;

        private DbHelper(Context context) {
            super(context, "study.db", null, 1);
        }

        static synchronized DbHelper get(Context context) {
            if (instance == null) {
                // The application context keeps the long-lived singleton from holding an activity
                // alive.
                instance = new DbHelper(context.getApplicationContext());
            }
            return instance;
        }

        public SQLiteDatabase getWritableDb() {
            return getWritableDatabase();
        }

        public SQLiteDatabase getReadableDb() {
            return getReadableDatabase();
        }

        /**
         * Empty, so no table is created here, and a version bump would migrate nothing.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
