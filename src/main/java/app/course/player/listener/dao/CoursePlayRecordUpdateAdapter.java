/*
 * Supplies Room's update adapter with an UPDATE OR REPLACE statement for one CoursePlayRecord.
 * Placeholders 1 to 8 set every column, and 9 to 11 select the row by video_id, chapter_id and
 * puid. Both groups are bound from the same record, so the key columns are rewritten with their
 * own values and an update never moves a row to a new key.
 */
package app.course.player.listener.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.elnoren.mobile.player.course.db.CoursePlayRecord;

public class CoursePlayRecordUpdateAdapter extends EntityDeletionOrUpdateAdapter<CoursePlayRecord> {
    public final CoursePlayRecordDaoImpl daoImpl;

    public CoursePlayRecordUpdateAdapter(CoursePlayRecordDaoImpl daoImpl, RoomDatabase database) {
        super(database);
        this.daoImpl = daoImpl;
    }

    @Override
    public String createQuery() {
        return "UPDATE OR REPLACE `records_coursePlay` SET `video_id` = ?,`chapter_id` = ?,`puid` = ?,`video_name` = ?,`duration` = ?,`playing_time` = ?,`max_played_time` = ?,`insert_time` = ? WHERE `video_id` = ? AND `chapter_id` = ? AND `puid` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, CoursePlayRecord value) {
        if (value.getVideoId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getVideoId());
        }
        if (value.getChapterId() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getChapterId());
        }
        if (value.getPuid() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getPuid());
        }
        if (value.getVideoName() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getVideoName());
        }
        stmt.bindLong(5, value.getDuration());
        stmt.bindLong(6, value.getPlayingTime());
        stmt.bindLong(7, value.getMaxPlayedTime());
        stmt.bindLong(8, value.getInsertTime());
        // Positions 9 to 11 repeat the key from positions 1 to 3. A null key part binds NULL,
        // which matches no row in the WHERE clause, so such an update changes nothing.
        if (value.getVideoId() == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, value.getVideoId());
        }
        if (value.getChapterId() == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, value.getChapterId());
        }
        if (value.getPuid() == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11, value.getPuid());
        }
    }
}
