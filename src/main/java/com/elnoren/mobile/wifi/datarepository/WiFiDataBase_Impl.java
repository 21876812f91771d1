/*
 * Implements the Room plumbing for WiFiDataBase. It builds the SQLite open helper around
 * PunchRemindOpenHelper, watches the two reminder tables for changes, empties both on request, and
 * lazily creates one DAO of each kind per database instance. Some public methods expose protected
 * RoomDatabase state so code outside this class hierarchy can reach it.
 */
package com.elnoren.mobile.wifi.datarepository;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import app.attendance.data.PunchRemindOpenHelper;
import app.wifi.reminder.dao.RemindConfigDao;
import app.wifi.reminder.dao.RemindConfigDaoImpl;
import app.wifi.reminder.dao.RemindDao;
import app.wifi.reminder.dao.RemindDaoImpl;

import java.util.List;

/**
 * Room's implementation of WiFiDataBase; its schema lives in PunchRemindOpenHelper.
 */
public class WiFiDataBase_Impl extends WiFiDataBase {

    private volatile RemindDao remindDao;
    private volatile RemindConfigDao remindConfigDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper wraps the schema helper, given version 1, together with an identity hash
        // that Room compares against the one stored in the database file when it opens it.
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration,
                new PunchRemindOpenHelper(this, 1), "e4bec7359dfcdd519880027143689901");
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Writes to these two tables mark them changed, so Room observers of them are refreshed.
        return new InvalidationTracker(this, "punch_remind", "punch_remind_config");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // Both deletes run in one transaction. If either fails, setTransactionSuccessful is
        // skipped and endTransaction rolls both back.
        beginTransaction();
        try {
            db.execSQL("PRAGMA foreign_keys = TRUE");
            db.execSQL("DELETE FROM `punch_remind_config`");
            db.execSQL("DELETE FROM `punch_remind`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /** The open helper's view of Room's registered callbacks. */
    public List<Callback> callbacks() {
        return mCallbacks;
    }

    /**
     * setDatabase and initInvalidationTracker expose RoomDatabase's protected database field and
     * tracker setup to callers outside its subclasses.
     */
    public void setDatabase(SupportSQLiteDatabase database) {
        mDatabase = database;
    }

    public void initInvalidationTracker(SupportSQLiteDatabase database) {
        internalInitInvalidationTracker(database);
    }

    @Override
    public RemindDao remindDao() {
        // Built at most once per database instance. The second null check inside
        // synchronized(this) stops two threads from each creating a DAO.
        if (remindDao == null) {
            synchronized (this) {
                if (remindDao == null) {
                    remindDao = new RemindDaoImpl(this);
                }
            }
        }
        return remindDao;
    }

    @Override
    public RemindConfigDao remindConfigDao() {
        if (remindConfigDao == null) {
            synchronized (this) {
                if (remindConfigDao == null) {
                    remindConfigDao = new RemindConfigDaoImpl(this);
                }
            }
        }
        return remindConfigDao;
    }
}
