/*
 * Wires PlayerDatabase into Room. createOpenHelper builds the SQLite open helper through
 * RoomOpenHelper and PlayerDatabaseOpenHelper, the invalidation tracker watches the
 * records_coursePlay table, and getPlayRecordDao supplies one DAO per database.
 * PlayerDatabaseOpenHelper sits in another package, so the static methods at the end expose
 * RoomDatabase's protected callback list, database field and tracker setup to it during create and
 * open.
 */
package com.elnoren.mobile.player.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import app.course.player.db.PlayerDatabaseOpenHelper;
import app.course.player.listener.dao.CoursePlayRecordDao;
import app.course.player.listener.dao.CoursePlayRecordDaoImpl;

import java.util.List;

/**
 * The code Room's annotation processor writes for PlayerDatabase (written by hand here); the
 * static bridges let PlayerDatabaseOpenHelper reach the database's protected state.
 */
public final class PlayerDatabase_Impl extends PlayerDatabase {
    /**
     * Passed to RoomOpenHelper, which checks it against the identity stored in the database file
     * on open.
     */
    private static final String IDENTITY_HASH = "5f0a7a7d86d871b835e62c4c037042d6";
    private volatile CoursePlayRecordDao playRecordDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // PlayerDatabaseOpenHelper receives VERSION, the same constant the @Database annotation
        // uses.
        final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration,
                new PlayerDatabaseOpenHelper(this, VERSION), IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only this table is tracked, so observers of queries on it are told when its rows change.
        return new InvalidationTracker(this, "records_coursePlay");
    }

    @Override
    public void clearAllTables() {
        // Refuses to run on the main thread. The delete runs in a transaction, so endTransaction
        // in finally commits only if setTransactionSuccessful was reached, and otherwise rolls
        // back.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `records_coursePlay`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public CoursePlayRecordDao getPlayRecordDao() {
        // Same double-checked pattern as getInstance, locked on this database, so each database
        // object builds at most one CoursePlayRecordDaoImpl.
        if (playRecordDao == null) {
            synchronized (this) {
                if (playRecordDao == null) {
                    playRecordDao = new CoursePlayRecordDaoImpl(this);
                }
            }
        }
        return playRecordDao;
    }

    /**
     * All six callbacks methods return the same mCallbacks list and differ only in name.
     */
    public static List callbacksForCreateCheck(PlayerDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static List callbacksForCreateCount(PlayerDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static List callbacksForCreateDispatch(PlayerDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static List callbacksForOpenCheck(PlayerDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static List callbacksForOpenCount(PlayerDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static List callbacksForOpenDispatch(PlayerDatabase_Impl db) {
        return db.mCallbacks;
    }

    /**
     * Lets the open helper store the opened SQLite database in RoomDatabase's protected mDatabase
     * field.
     */
    public static void setDatabase(PlayerDatabase_Impl db, SupportSQLiteDatabase database) {
        db.mDatabase = database;
    }

    public static void initInvalidationTracker(PlayerDatabase_Impl db, SupportSQLiteDatabase database) {
        db.internalInitInvalidationTracker(database);
    }
}
