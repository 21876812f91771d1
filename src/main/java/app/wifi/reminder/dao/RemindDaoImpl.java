/*
 * Provides Room data access for reminder rows in the punch_remind table. The constructor builds an
 * insertion adapter, an update adapter and a shared delete statement, all bound to one database.
 * Each write runs inside its own transaction, and the reads map every column of a row into a
 * RemindInfo, finding each column by name. Queries and statements are taken from Room's pools and
 * released in finally blocks so they can be reused after a failure.
 */
package app.wifi.reminder.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.elnoren.mobile.wifi.bean.RemindInfo;

import java.util.ArrayList;
import java.util.List;

public class RemindDaoImpl implements RemindDao
{
    public final RoomDatabase database;
    /**
     * Performs the insert of a RemindInfo; only insert uses it.
     */
    public final EntityInsertionAdapter<RemindInfo> insertAdapter;
    /**
     * Applies the update for a RemindInfo and reports how many rows it changed.
     */
    public final EntityDeletionOrUpdateAdapter<RemindInfo> updateAdapter;
    /**
     * Delete statement taking remindId at index 1 and puid at index 2; it is reused across calls
     * through acquire and release.
     */
    public final SharedSQLiteStatement deleteStatement;

    /**
     * The adapters receive both this DAO and the database, and all three are built before any DAO
     * method can run.
     */
    public RemindDaoImpl(RoomDatabase database)
    {
        this.database = database;
        insertAdapter = new RemindInsertAdapter(this, database);
        updateAdapter = new RemindUpdateAdapter(this, database);
        deleteStatement = new RemindDeleteStatement(this, database);
    }

    /**
     * Returns the id produced by insertAndReturnId. If the adapter throws,
     * setTransactionSuccessful is skipped and endTransaction in the finally block rolls the insert
     * back.
     */
    @Override
    public long insert(RemindInfo remindInfo)
    {
        database.beginTransaction();
        try
        {
            long id = insertAdapter.insertAndReturnId(remindInfo);
            database.setTransactionSuccessful();
            return id;
        } finally
        {
            database.endTransaction();
        }
    }

    /**
     * resultRow starts at 0 and adds the count returned by handle, so it reports 0 when no row
     * matched; a failure rolls back and propagates.
     */
    @Override
    public int update(RemindInfo info)
    {
        int resultRow = 0;
        database.beginTransaction();
        try
        {
            resultRow += updateAdapter.handle(info);
            database.setTransactionSuccessful();
        } finally
        {
            database.endTransaction();
        }
        return resultRow;
    }

    /**
     * Returns the number of deleted rows. The statement is acquired before the transaction and
     * released after the transaction ends, in the finally block, so it goes back to the shared
     * pool even when the delete throws.
     */
    @Override
    public int deleteByIdAndPuid(long remindId, String puid)
    {
        int deleteRow = 0;
        SupportSQLiteStatement statement = deleteStatement.acquire();
        database.beginTransaction();
        try
        {
            statement.bindLong(1, remindId);
            // A null puid is bound as SQL NULL instead of being passed to bindString.
            if (puid == null)
            {
                statement.bindNull(2);
            } else
            {
                statement.bindString(2, puid);
            }
            deleteRow += statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally
        {
            database.endTransaction();
            deleteStatement.release(statement);
        }
        return deleteRow;
    }

    /**
     * Returns the first row matching both remindId and puid, or null when there is none.
     */
    @Override
    public RemindInfo findByIdAndPuid(long remindId, String puid)
    {
        // The argument count of 2 obtains a pooled query sized for both bindings.
        RoomSQLiteQuery sqLiteQuery = RoomSQLiteQuery.acquire("select * from punch_remind where remindId = ? and puid = ?", 2);
        sqLiteQuery.bindLong(1, remindId);
        // A null puid is bound as SQL NULL; because puid = NULL is never true in SQL, no row then
        // matches and the result is null.
        if (puid == null)
        {
            sqLiteQuery.bindNull(2);
        } else
        {
            sqLiteQuery.bindString(2, puid);
        }
        Cursor cursor = database.query(sqLiteQuery);
        try
        {
            // Indices are resolved once by name, so the mapping does not depend on column order;
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing.
            int idColumIndex = cursor.getColumnIndexOrThrow("remindId");
            int puidColumIndex = cursor.getColumnIndexOrThrow("puid");
            int looperTypeColumIndex = cursor.getColumnIndexOrThrow("looperType");
            int remindTimeColumIndex = cursor.getColumnIndexOrThrow("remindTime");
            int happenTimeColumIndex = cursor.getColumnIndexOrThrow("happenTime");
            int operationColumIndex = cursor.getColumnIndexOrThrow("operation");
            int remindTypeColumIndex = cursor.getColumnIndexOrThrow("remindType");
            int titleColumIndex = cursor.getColumnIndexOrThrow("title");
            int contentColumIndex = cursor.getColumnIndexOrThrow("content");
            int readColumIndex = cursor.getColumnIndexOrThrow("read");
            int priorityColumIndex = cursor.getColumnIndexOrThrow("priority");
            int repeatColumIndex = cursor.getColumnIndexOrThrow("repeat");
            int openColumIndex = cursor.getColumnIndexOrThrow("open");
            RemindInfo targetInfo = null;
            // Only the first row is read, and any further matches are ignored.
            if (cursor.moveToFirst())
            {
                targetInfo = new RemindInfo();
                targetInfo.setRemindId(cursor.getLong(idColumIndex));
                targetInfo.setPuid(cursor.getString(puidColumIndex));
                targetInfo.setLooperType(cursor.getInt(looperTypeColumIndex));
                targetInfo.setRemindTime(cursor.getLong(remindTimeColumIndex));
                targetInfo.setHappenTime(cursor.getLong(happenTimeColumIndex));
                targetInfo.setOperation(cursor.getInt(operationColumIndex));
                targetInfo.setRemindType(cursor.getInt(remindTypeColumIndex));
                targetInfo.setTitle(cursor.getString(titleColumIndex));
                targetInfo.setContent(cursor.getString(contentColumIndex));
                targetInfo.setRead(cursor.getInt(readColumIndex));
                targetInfo.setPriority(cursor.getInt(priorityColumIndex));
                targetInfo.setRepeat(cursor.getString(repeatColumIndex));
                targetInfo.setOpen(cursor.getInt(openColumIndex));
            }
            return targetInfo;
        } finally
        {
            // The cursor is closed before the query is released back to the pool, on both the
            // normal and the exception path.
            cursor.close();
            sqLiteQuery.release();
        }
    }

    /**
     * Returns every row for puid in cursor order, or an empty list when there are none; a null
     * puid binds NULL and so matches nothing.
     */
    @Override
    public List<RemindInfo> findAllByPuid(String puid)
    {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from punch_remind where puid = ?", 1);
        if (puid == null)
        {
            query.bindNull(1);
        } else
        {
            query.bindString(1, puid);
        }
        Cursor cursor = database.query(query);
        try
        {
            int idColumIndex = cursor.getColumnIndexOrThrow("remindId");
            int puidColumIndex = cursor.getColumnIndexOrThrow("puid");
            int looperTypeColumIndex = cursor.getColumnIndexOrThrow("looperType");
            int remindTimeColumIndex = cursor.getColumnIndexOrThrow("remindTime");
            int happenTimeColumIndex = cursor.getColumnIndexOrThrow("happenTime");
            int operationColumIndex = cursor.getColumnIndexOrThrow("operation");
            int remindTypeColumIndex = cursor.getColumnIndexOrThrow("remindType");
            int titleColumIndex = cursor.getColumnIndexOrThrow("title");
            int contentColumIndex = cursor.getColumnIndexOrThrow("content");
            int readColumIndex = cursor.getColumnIndexOrThrow("read");
            int priorityColumIndex = cursor.getColumnIndexOrThrow("priority");
            int repeatColumIndex = cursor.getColumnIndexOrThrow("repeat");
            int openColumIndex = cursor.getColumnIndexOrThrow("open");
            // Presized to the cursor's row count.
            List<RemindInfo> dataInfos = new ArrayList<RemindInfo>(cursor.getCount());
            // A fresh cursor sits before the first row, so moveToNext visits each row exactly
            // once.
            while (cursor.moveToNext())
            {
                RemindInfo dataInfo = new RemindInfo();
                dataInfo.setRemindId(cursor.getLong(idColumIndex));
                dataInfo.setPuid(cursor.getString(puidColumIndex));
                dataInfo.setLooperType(cursor.getInt(looperTypeColumIndex));
                dataInfo.setRemindTime(cursor.getLong(remindTimeColumIndex));
                dataInfo.setHappenTime(cursor.getLong(happenTimeColumIndex));
                dataInfo.setOperation(cursor.getInt(operationColumIndex));
                dataInfo.setRemindType(cursor.getInt(remindTypeColumIndex));
                dataInfo.setTitle(cursor.getString(titleColumIndex));
                dataInfo.setContent(cursor.getString(contentColumIndex));
                dataInfo.setRead(cursor.getInt(readColumIndex));
                dataInfo.setPriority(cursor.getInt(priorityColumIndex));
                dataInfo.setRepeat(cursor.getString(repeatColumIndex));
                dataInfo.setOpen(cursor.getInt(openColumIndex));
                dataInfos.add(dataInfo);
            }
            return dataInfos;
        } finally
        {
            cursor.close();
            query.release();
        }
    }

}
