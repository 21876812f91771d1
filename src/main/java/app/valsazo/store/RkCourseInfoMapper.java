/*
 * Builds an RkCourseInfoEntity from the cursor's current row. It reads each of nine columns by
 * name through the base mapper's getInt and getString helpers.
 */
package app.valsazo.store;

import app.core.common.db.BaseRowMapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.elnoren.mobile.valsazo.RkCourseInfoEntity;

public final class RkCourseInfoMapper extends BaseRowMapper<RkCourseInfoEntity> {
    @Override
    public RkCourseInfoEntity mapRow(Cursor cursor) throws SQLiteException {
        RkCourseInfoEntity entity = new RkCourseInfoEntity();
        entity.setId(getInt(cursor, "id"));
        entity.setClassify(getString(cursor, "classify"));
        entity.setCourseName(getString(cursor, "course_name"));
        entity.setCoverImg(getString(cursor, "cover_img"));
        entity.setChapterCount(getInt(cursor, "chapter_count"));
        entity.setExpiryTime(getString(cursor, "expiry_time"));
        entity.setTimeStamp(getString(cursor, "time_stamp"));
        entity.setShare(getString(cursor, "share"));
        entity.setPuid(getString(cursor, "puid"));
        return entity;
    }
}
