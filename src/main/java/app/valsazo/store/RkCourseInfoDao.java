/*
 * Stores one course row per user and course id in tb_cc_course. A lazily built single instance
 * checks the table on creation. saveCourse updates the row matching puid and id or inserts a new
 * one, and queryCourses maps rows through RkCourseInfoMapper. deleteCourse removes only the course
 * row and leaves its chapter rows alone. RkChapterDeleteListener calls it after a course's last
 * chapter is gone.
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

import com.elnoren.mobile.valsazo.RkCourseInfoEntity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class RkCourseInfoDao extends BaseDbManager {

    /**
     * Applied to each cursor row in queryCourses.
     */
    public static final RowMapper<RkCourseInfoEntity> COURSE_MAPPER = new RkCourseInfoMapper();
    public static RkCourseInfoDao instance;

    public RkCourseInfoDao(Context context) {
        super(context);
        TableHelper.checkTable(dbHelper.getWritableDb(), new RkCourseInfoSchema(), "tb_cc_course");
    }

    public static RkCourseInfoDao getInstance(Context context) {
        if (instance == null) {
            // Stores the application context, so the singleton never holds an activity. Contexts
            // passed after the first call are ignored.
            instance = new RkCourseInfoDao(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Checks only whether any row matches puid and id, with id bound as text. No row is read.
     */
    public boolean exist(String puid, String id) {
        boolean exists = false;
        SQLiteDatabase database = dbHelper.getReadableDb();
        String where = "puid=? and id=?";
        String[] whereArgs = new String[2];
        whereArgs[0] = puid;
        whereArgs[1] = id;
        Cursor cursor = !(database instanceof SQLiteDatabase) ? database.query("tb_cc_course", null, where, whereArgs, null, null, null) : NBSSQLiteInstrumentation.query(database, "tb_cc_course", null, where, whereArgs, null, null, null);
        if (cursor != null) {
            try {
                exists = cursor.getCount() > 0;
            } catch (Exception e) {
                Log.e("rk", Log.getStackTraceString(e));
            } finally {
                cursor.close();
            }
        }
        return exists;
    }

    /**
     * The result is the row id from insert (-1 on failure) or the changed-row count from update.
     */
    public long saveCourse(RkCourseInfoEntity mRkCourseInfoEntity) {
        if (exist(mRkCourseInfoEntity.getPuid(), mRkCourseInfoEntity.getId() + "")) {
            return updateCourse(mRkCourseInfoEntity);
        }
        return insertCourse(mRkCourseInfoEntity);
    }

    /**
     * selection is raw SQL with no arguments. A null selection returns every row.
     */
    public List<RkCourseInfoEntity> queryCourses(String selection) {
        return queryCourses(selection, null);
    }

    public List<RkCourseInfoEntity> queryCourses(String selection, String orderBy) {
        Cursor cursor = null;
        List<RkCourseInfoEntity> list = new ArrayList<>();
        SQLiteDatabase database = dbHelper.getReadableDb();
        try {
            // Unlike queryChapters, there is no isOpen check here. Any failure, including a null
            // cursor reaching moveToNext, lands in the catch, and the rows mapped so far are
            // returned.
            cursor = !(database instanceof SQLiteDatabase) ? database.query("tb_cc_course", null, selection, null, null, null, orderBy) : NBSSQLiteInstrumentation.query(database, "tb_cc_course", null, selection, null, null, null, orderBy);
            while (cursor.moveToNext()) {
                list.add(COURSE_MAPPER.mapRow(cursor));
            }
        } catch (Exception e) {
            Log.e("rk", Log.getStackTraceString(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // The cursor is closed whether or not the read succeeded; the database stays open, as
            // the helper shares it with the other DAOs.
        }
        return list;
    }

    /**
     * Deletes only the course row and returns the count removed, 0 if none matched.
     */
    public long deleteCourse(String puid, String id) {
        SQLiteDatabase database = dbHelper.getWritableDb();
        String where = "puid=? and id=?";
        String[] whereArgs = new String[2];
        whereArgs[0] = puid;
        whereArgs[1] = id;
        return !(database instanceof SQLiteDatabase) ? database.delete("tb_cc_course", where, whereArgs) : NBSSQLiteInstrumentation.delete(database, "tb_cc_course", where, whereArgs);
    }

    private long insertCourse(RkCourseInfoEntity mRkCourseInfoEntity) {
        ContentValues values = toValues(mRkCourseInfoEntity);
        SQLiteDatabase database = dbHelper.getWritableDb();
        return !(database instanceof SQLiteDatabase) ? database.insert("tb_cc_course", null, values) : NBSSQLiteInstrumentation.insert(database, "tb_cc_course", null, values);
    }

    /**
     * Writes every column from toValues, including puid and id with their unchanged values.
     */
    private long updateCourse(RkCourseInfoEntity mRkCourseInfoEntity) {
        SQLiteDatabase database = dbHelper.getWritableDb();
        ContentValues values = toValues(mRkCourseInfoEntity);
        String where = "puid=? and id=?";
        String[] whereArgs = new String[2];
        whereArgs[0] = mRkCourseInfoEntity.getPuid();
        whereArgs[1] = String.valueOf(mRkCourseInfoEntity.getId());
        return !(database instanceof SQLiteDatabase) ? database.update("tb_cc_course", values, where, whereArgs) : NBSSQLiteInstrumentation.update(database, "tb_cc_course", values, where, whereArgs);
    }

    /**
     * These nine columns are exactly the ones RkCourseInfoMapper reads back, so a saved course is
     * returned with the same fields.
     */
    private ContentValues toValues(RkCourseInfoEntity entity) {
        ContentValues values = new ContentValues();
        values.put("id", Integer.valueOf(entity.getId()));
        values.put("classify", entity.getClassify());
        values.put("course_name", entity.getCourseName());
        values.put("cover_img", entity.getCoverImg());
        values.put("chapter_count", Integer.valueOf(entity.getChapterCount()));
        values.put("expiry_time", entity.getExpiryTime());
        values.put("time_stamp", entity.getTimeStamp());
        values.put("share", entity.getShare());
        values.put("puid", entity.getPuid());
        return values;
    }
}
