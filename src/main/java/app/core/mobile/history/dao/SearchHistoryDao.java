/*
 * Stores search keywords per type in the search_history table of the shared database. The
 * singleton constructor makes sure the table exists. query finds one row by type and keyword, and
 * getHistories lists a type's keywords newest first, loading each through query. insert and update
 * write the four data columns of a SearchHistory. Deciding whether a keyword is new is left to the
 * caller: query, then insert on null, else update.
 */
package app.core.mobile.history.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.core.common.db.TableHelper;
import app.core.mobile.db.BaseDbManager;
import app.core.mobile.search.SearchHistory;

/**
 * The search history table: one row per type and keyword.
 */
public class SearchHistoryDao extends BaseDbManager {
    private static final String TABLE = "search_history";
    private static SearchHistoryDao instance;

    private SearchHistoryDao(Context context) {
        super(context);
        // This runs on the first getInstance, so the table exists before any read or write.
        TableHelper.checkTable(dbHelper.getWritableDb(),
                () -> "id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, keyword TEXT, count INTEGER, time INTEGER", TABLE);
    }

    public static synchronized SearchHistoryDao getInstance(Context context) {
        if (instance == null) {
            instance = new SearchHistoryDao(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns null when nothing matches; when several rows match, only the first cursor row is
     * read.
     */
    public SearchHistory query(int type, String keyword) {
        try (Cursor cursor = dbHelper.getReadableDb().query(TABLE, null, "type=? and keyword=?",
                new String[]{String.valueOf(type), keyword}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            SearchHistory history = new SearchHistory();
            history.setId(cursor.getLong(cursor.getColumnIndex("id")));
            history.setType(type);
            history.setKeyword(keyword);
            history.setCount(cursor.getInt(cursor.getColumnIndex("count")));
            history.setTime(cursor.getLong(cursor.getColumnIndex("time")));
            return history;
        }
    }

    /** The type's keywords, the latest first. */
    public List<SearchHistory> getHistories(int type) {
        List<SearchHistory> histories = new ArrayList<>();
        try (Cursor cursor = dbHelper.getReadableDb().query(TABLE, new String[]{"keyword"}, "type=?",
                new String[]{String.valueOf(type)}, null, null, "time desc")) {
            while (cursor.moveToNext()) {
                // Costs one extra query per keyword; duplicate keyword rows would each come back
                // as the same first match.
                histories.add(query(type, cursor.getString(0)));
            }
        }
        return histories;
    }

    public long insert(SearchHistory history) {
        // SQLite's insert returns -1 on failure, and that -1 is stored on history as well, so a
        // later update by id matches no row.
        long id = dbHelper.getWritableDb().insert(TABLE, null, values(history));
        history.setId(id);
        return id;
    }

    public int update(SearchHistory history) {
        // Returns the number of rows changed, which is 0 when the id is unknown.
        return dbHelper.getWritableDb().update(TABLE, values(history), "id=?", new String[]{String.valueOf(history.getId())});
    }

    private ContentValues values(SearchHistory history) {
        ContentValues values = new ContentValues();
        values.put("type", history.getType());
        values.put("keyword", history.getKeyword());
        values.put("count", history.getCount());
        values.put("time", history.getTime());
        return values;
    }
}
