/*
 * Supplies Room's insertion adapter with the SQL and the binding for one CoursePlayRecord. The
 * statement is INSERT OR REPLACE, so a record with an existing key overwrites that row. bind fills
 * the eight placeholders in the column order of the SQL string, so the two must change together.
 */
package app.course.player.listener.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.elnoren.mobile.player.course.db.CoursePlayRecord;

public class CoursePlayRecordInsertAdapter extends EntityInsertionAdapter<CoursePlayRecord> {
    public final CoursePlayRecordDaoImpl daoImpl;

    public CoursePlayRecordInsertAdapter(CoursePlayRecordDaoImpl daoImpl, RoomDatabase database) {
        super(database);
        this.daoImpl = daoImpl;
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `records_coursePlay`(`video_id`,`chapter_id`,`puid`,`video_name`,`duration`,`playing_time`,`max_played_time`,`insert_time`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, CoursePlayRecord value) {
        // Null string fields are bound as NULL through bindNull, because Android's bindString
        // rejects a null value.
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
        // The four numeric fields are bound as longs without a null check.
        stmt.bindLong(5, value.getDuration());
        stmt.bindLong(6, value.getPlayingTime());
        stmt.bindLong(7, value.getMaxPlayedTime());
        stmt.bindLong(8, value.getInsertTime());
    }
}
