/*
 * Declares the Room operations on the records_coursePlay table. A whole record can be written,
 * with conflicts replaced, or one record can be looked up by its video, chapter and user ids.
 * CoursePlayRecordDaoImpl carries these declarations out.
 */
package app.course.player.listener.dao;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.elnoren.mobile.player.course.db.CoursePlayRecord;

@Dao
public interface CoursePlayRecordDao {

    /**
     * With REPLACE, an update that collides with another row's unique key removes that row instead
     * of failing.
     */
    @Update(onConflict = REPLACE)
    void update(CoursePlayRecord record);

    /**
     * An insert whose key already exists replaces the stored row rather than failing, so it also
     * serves as an upsert.
     */
    @Insert(onConflict = REPLACE)
    void insert(CoursePlayRecord record);

    /**
     * 根据用户、视频ID、章节ID查询播放记录
     */
    @Query("SELECT * FROM records_coursePlay WHERE video_id = :videoId AND chapter_id = :chapterId AND puid = :puid")
    CoursePlayRecord findRecord(String videoId, String chapterId, String puid);

}
