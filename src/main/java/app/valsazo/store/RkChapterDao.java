/*
 * Keeps downloaded-chapter rows in tb_cc_chapter, keyed by puid, id and course_id. One
 * process-wide instance checks the table when it is created. saveChapter picks update or insert by
 * asking chapterExists first. deleteChapter removes by the same key, and queryChapters maps rows
 * to RkChapterEntity through the shared mapper. Every database call goes through
 * NBSSQLiteInstrumentation whenever the handle is non-null.
 */
package app.valsazo.store;

import app.core.common.db.RowMapper;
import app.core.common.db.TableHelper;
import app.core.mobile.db.BaseDbManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elnoren.mobile.valsazo.RkChapterEntity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class RkChapterDao extends BaseDbManager {
    /**
     * Shared mapper that queryChapters applies to each cursor row.
     */
    public static final RowMapper<RkChapterEntity> CHAPTER_MAPPER = new RkChapterMapper();

    /**
     * Set lazily by getInstance and reused for the rest of the process.
     */
    public static RkChapterDao instance;


    public RkChapterDao(Context context) {
        super(context);
        // The table check runs inside the constructor, so it happens before any method can reach
        // this DAO.
        TableHelper.checkTable(dbHelper.getWritableDb(), new RkChapterSchema(), "tb_cc_chapter");
    }

    public static RkChapterDao getInstance(Context context) {
        if (instance == null) {
            // Only the application context reaches the constructor, so the singleton never holds
            // the calling activity. Later calls ignore their context argument.
            instance = new RkChapterDao(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Upsert keyed on puid, course_id and id. The result is the new row id from insert, or -1 on
     * failure. From update it is the count of changed rows. So a value of 1 can come from either
     * path.
     */
    public long saveChapter(RkChapterEntity mRkChapterEntity) {
        if (chapterExists(mRkChapterEntity.getPuid(),
                mRkChapterEntity.getCourseId() + "",
                mRkChapterEntity.getId() + "")) {
            return updateChapter(mRkChapterEntity);
        } else {
            return insertChapter(mRkChapterEntity);
        }
    }

    public long insertChapter(RkChapterEntity mRkChapterEntity) {
        ContentValues values = toValues(mRkChapterEntity);
        SQLiteDatabase database = dbHelper.getWritableDb();
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        return !(database instanceof SQLiteDatabase) ? database.insert("tb_cc_chapter", null, values) : NBSSQLiteInstrumentation.insert(database, "tb_cc_chapter", null, values);
    }

    private long updateChapter(RkChapterEntity mRkChapterEntity) {
        SQLiteDatabase database = dbHelper.getWritableDb();
        ContentValues values = toValues(mRkChapterEntity);
        // The key columns also appear in the values from toValues, so the update rewrites them
        // with the same values and replaces every other column.
        String where = "puid=? and id=? and course_id=?";
        String[] whereArgs = new String[3];
        whereArgs[0] = mRkChapterEntity.getPuid();
        whereArgs[1] = mRkChapterEntity.getId() + "";
        whereArgs[2] = mRkChapterEntity.getCourseId() + "";
        // Returns the count of rows changed. It is 0 if the row was deleted between chapterExists
        // and this call.
        return !(database instanceof SQLiteDatabase) ? database.update("tb_cc_chapter", values, where, whereArgs) : NBSSQLiteInstrumentation.update(database, "tb_cc_chapter", values, where, whereArgs);
    }

    /**
     * The parameters arrive as puid, courseId, id, but the clause binds puid, id, course_id. The
     * array is therefore filled in clause order, not parameter order.
     */
    public boolean chapterExists(String puid, String courseId, String id) {
        boolean exists = false;
        SQLiteDatabase database = dbHelper.getReadableDb();
        String where = "puid=? and id=? and course_id=?";
        String[] whereArgs = new String[3];
        whereArgs[0] = puid;
        whereArgs[1] = id;
        whereArgs[2] = courseId;
        Cursor cursor = !(database instanceof SQLiteDatabase) ? database.query("tb_cc_chapter", null, where, whereArgs, null, null, null) : NBSSQLiteInstrumentation.query(database, "tb_cc_chapter", null, where, whereArgs, null, null, null);
        if (cursor != null) {
            try {
                // Only the row count is read; no row is mapped.
                exists = cursor.getCount() > 0;
            } catch (Exception e) {
                Log.e("rk", Log.getStackTraceString(e));
            } finally {
                cursor.close();
            }
        }
        return exists;
    }

    public long deleteChapter(String puid, String courseId, String id) {
        SQLiteDatabase database = dbHelper.getWritableDb();
        String where = "puid=? and id=? and course_id=?";
        String[] whereArgs = new String[3];
        whereArgs[0] = puid;
        whereArgs[1] = id;
        whereArgs[2] = courseId;
        // Returns the number of rows removed, or 0 when nothing matches.
        return !(database instanceof SQLiteDatabase) ? database.delete("tb_cc_chapter", where, whereArgs) : NBSSQLiteInstrumentation.delete(database, "tb_cc_chapter", where, whereArgs);
    }

    /**
     * selection is raw SQL with no bound arguments, so any value must already be written into the
     * string, as RkChapterDeleteListener does.
     */
    public List<RkChapterEntity> queryChapters(String selection) {
        return queryChapters(selection, null);
    }

    public List<RkChapterEntity> queryChapters(String selection, String orderBy) {
        return queryChapters(selection, null, orderBy);
    }

    public List<RkChapterEntity> queryChapters(String selection, String[] selectionArgs, String orderBy) {
        Cursor cursor = null;
        List<RkChapterEntity> list = new ArrayList<>();
        SQLiteDatabase database = dbHelper.getReadableDb();
        // A closed database gives an empty list without running a query.
        if (!database.isOpen()) {
            return list;
        }
        // Any failure is logged and the rows mapped so far are returned. The cursor is closed in
        // every case; the database stays open, as the helper shares it with the other DAOs.
        try {
            cursor = !(database instanceof SQLiteDatabase) ? database.query("tb_cc_chapter", null, selection, selectionArgs, null, null, orderBy) : NBSSQLiteInstrumentation.query(database, "tb_cc_chapter", null, selection, selectionArgs, null, null, orderBy);
            // With zero rows the loop is skipped and the empty list is returned.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    list.add(CHAPTER_MAPPER.mapRow(cursor));
                }
            }
        } catch (Exception e) {
            Log.e("rk", Log.getStackTraceString(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Both insert and update write every column listed here. An update therefore overwrites all
     * stored fields with the entity's current values, not only the ones that changed.
     */
    private ContentValues toValues(RkChapterEntity entity) {
        ContentValues values = new ContentValues();
        values.put("id", Integer.valueOf(entity.getId()));
        values.put("course_id", Integer.valueOf(entity.getCourseId()));
        values.put("live_id", entity.getLiveId());
        values.put("record_id", entity.getRecordId());
        values.put("room_id", entity.getRoomId());
        values.put("teacher", entity.getTeacher());
        values.put("classify", entity.getClassify());
        values.put("time_stamp", entity.getTimeStamp());
        values.put("chapter_name", entity.getChapterName());
        values.put("download_status", Integer.valueOf(entity.getDownloadStatus()));
        values.put("chapter_index", Integer.valueOf(entity.getChapterIndex()));
        values.put("current_size", Long.valueOf(entity.getCurrentSize()));
        values.put("total_size", Long.valueOf(entity.getTotalSize()));
        values.put("file_path", entity.getFilePath());
        values.put("course_name", entity.getCourseName());
        values.put("share", entity.getShare());
        values.put("expiry_time", entity.getExpiryTime());
        values.put("is_start_download", Integer.valueOf(entity.isStartDownload()));
        values.put("download_url", entity.getDownloadUrl());
        values.put("puid", entity.getPuid());
        values.put("sub_room_id", entity.getSubRoomId());
        values.put("unzip_status", Integer.valueOf(entity.getUnzipStatus()));
        return values;
    }
}
