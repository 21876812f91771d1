/*
 * Opens one Room database file named player.db for the whole process, holding course play records,
 * and hands out its record DAO. The first call to getInstance builds the database, and later calls
 * return the same object.
 */
package com.elnoren.mobile.player.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import app.course.player.listener.dao.CoursePlayRecordDao;

import com.elnoren.mobile.player.course.db.CoursePlayRecord;

/**
 * The player's own database: where each course video was left off.
 */
@Database(entities = {CoursePlayRecord.class}, version = PlayerDatabase.VERSION, exportSchema = false)
public abstract class PlayerDatabase extends RoomDatabase {
    public static final int VERSION = 1;
    public static final String NAME = "player.db";
    private static volatile PlayerDatabase instance;

    // Double-checked locking: the volatile field lets later callers skip the lock, and the second
    // null check inside the lock stops two threads that both saw null from building two databases.
    // Only the first caller's context is used.
    public static PlayerDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (PlayerDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context, PlayerDatabase.class, NAME).build();
                }
            }
        }
        return instance;
    }

    public abstract CoursePlayRecordDao getPlayRecordDao();
}
