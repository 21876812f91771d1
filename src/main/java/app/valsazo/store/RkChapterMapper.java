/*
 * Reads one chapter-table row into a RkChapterEntity. Each column is fetched by name through
 * BaseRowMapper's typed getters and set on the matching property. The column names and types
 * follow RkChapterSchema, so a column renamed there must be renamed here too.
 */
package app.valsazo.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import app.core.common.db.BaseRowMapper;

import com.elnoren.mobile.valsazo.RkChapterEntity;

/**
 * Maps one tb_cc_chapter row to an entity. Column names match RkChapterDao.toValues.
 */
public final class RkChapterMapper extends BaseRowMapper<RkChapterEntity> {
    @Override
    public RkChapterEntity mapRow(Cursor cursor) throws SQLiteException {
        RkChapterEntity entity = new RkChapterEntity();
        // INTEGER columns that hold ids, status flags and the index are read as int.
        entity.setId(getInt(cursor, "id"));
        entity.setCourseId(getInt(cursor, "course_id"));
        entity.setLiveId(getString(cursor, "live_id"));
        entity.setRecordId(getString(cursor, "record_id"));
        entity.setRoomId(getString(cursor, "room_id"));
        entity.setTeacher(getString(cursor, "teacher"));
        entity.setClassify(getString(cursor, "classify"));
        entity.setTimeStamp(getString(cursor, "time_stamp"));
        entity.setChapterName(getString(cursor, "chapter_name"));
        entity.setDownloadStatus(getInt(cursor, "download_status"));
        entity.setChapterIndex(getInt(cursor, "chapter_index"));
        // SQLite INTEGER holds up to 64 bits, so the byte counts are read as long to carry file
        // sizes past 2 GB.
        entity.setCurrentSize(getLong(cursor, "current_size"));
        entity.setTotalSize(getLong(cursor, "total_size"));
        entity.setFilePath(getString(cursor, "file_path"));
        entity.setCourseName(getString(cursor, "course_name"));
        entity.setShare(getString(cursor, "share"));
        entity.setExpiryTime(getString(cursor, "expiry_time"));
        // The column is named is_start_download, while the property setter drops the "is".
        entity.setStartDownload(getInt(cursor, "is_start_download"));
        entity.setDownloadUrl(getString(cursor, "download_url"));
        // puid is one of the key columns, so it identifies which user's download this row is.
        entity.setPuid(getString(cursor, "puid"));
        entity.setSubRoomId(getString(cursor, "sub_room_id"));
        entity.setUnzipStatus(getInt(cursor, "unzip_status"));
        return entity;
    }
}
