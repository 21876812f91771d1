/*
 * Room DAO that runs each write inside its own transaction and maps the query cursor back to a
 * CoursePlayRecord. The constructor builds one insert adapter and one update adapter on the same
 * database. insert and update each open a transaction, let the adapter bind and execute its
 * statement, and mark the transaction successful only if nothing was thrown, so endTransaction
 * rolls back a failed write. findRecord binds its three keys and reads at most one row.
 */
package app.course.player.listener.dao;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.elnoren.mobile.player.course.db.CoursePlayRecord;

public class CoursePlayRecordDaoImpl implements CoursePlayRecordDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertAdapter;
    public final EntityDeletionOrUpdateAdapter updateAdapter;

    public CoursePlayRecordDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new CoursePlayRecordInsertAdapter(this, database);
        this.updateAdapter = new CoursePlayRecordUpdateAdapter(this, database);
    }

    @Override
    public void update(CoursePlayRecord record) {
        database.beginTransaction();
        try {
            // handle binds the record into the UPDATE statement and executes it; a record whose
            // key matches no row changes nothing and raises no error.
            updateAdapter.handle(record);
            database.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran, so an exception from
            // the adapter ends in a rollback.
            database.endTransaction();
        }
    }

    @Override
    public void insert(CoursePlayRecord record) {
        database.beginTransaction();
        try {
            insertAdapter.insert(record);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public CoursePlayRecord findRecord(String videoId, String chapterId, String puid) {
        String sql = "SELECT * FROM records_coursePlay WHERE video_id = ? AND chapter_id = ? AND puid = ?";
        // Borrows a pooled query with room for three arguments; the release in the finally block
        // returns it to the pool.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 3);
        // A null argument is bound as NULL, and NULL never equals anything in SQL, so the query
        // then finds no row and the method returns null.
        if (videoId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, videoId);
        }
        if (chapterId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, chapterId);
        }
        if (puid == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, puid);
        }
        Cursor cursor = database.query(query);
        try {
            // Indexes are looked up by column name, so the mapping does not depend on column
            // order, and getColumnIndexOrThrow throws if a column is absent.
            int column1 = cursor.getColumnIndexOrThrow("video_id");
            int column2 = cursor.getColumnIndexOrThrow("chapter_id");
            int column3 = cursor.getColumnIndexOrThrow("puid");
            int column4 = cursor.getColumnIndexOrThrow("video_name");
            int column5 = cursor.getColumnIndexOrThrow("duration");
            int column6 = cursor.getColumnIndexOrThrow("playing_time");
            int column7 = cursor.getColumnIndexOrThrow("max_played_time");
            int column8 = cursor.getColumnIndexOrThrow("insert_time");
            CoursePlayRecord result = null;
            // Only the first row is read; with no match the cursor is empty and result stays null.
            if (cursor.moveToFirst()) {
                result = new CoursePlayRecord();
                result.setVideoId(cursor.getString(column1));
                result.setChapterId(cursor.getString(column2));
                result.setPuid(cursor.getString(column3));
                result.setVideoName(cursor.getString(column4));
                result.setDuration(cursor.getLong(column5));
                result.setPlayingTime(cursor.getLong(column6));
                result.setMaxPlayedTime(cursor.getLong(column7));
                result.setInsertTime(cursor.getLong(column8));
            }
            return result;
        } finally {
            // The cursor is closed before the query is released, on the return path and the
            // exception path alike.
            cursor.close();
            query.release();
        }
    }
}
