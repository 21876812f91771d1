/*
 * Keeps per-book reading data in a local SQLite database with three tables: bookmarks, note marks,
 * and one saved position per book. One shared instance is handed out, bound to the application
 * context. Reads go through cursors closed by try-with-resources and return plain lists. Bookmark
 * and note-mark rows have no key, so only toggleBookmark's delete-before-insert keeps one bookmark
 * per page. The position table's primary key lets savePosition overwrite the old row.
 */
package com.elnoren.reader.epub.mark;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** The books' bookmarks and page marks on the device, and where each book was left. */
public class MarkStore extends SQLiteOpenHelper {

    private static MarkStore instance;
    private final Context context;

    public static synchronized MarkStore getInstance(Context context) {
        // Reuses the instance while the application context is the same object. If a different one
        // arrives, the old helper is closed and a new one is built on that context.
        if (instance == null || instance.context != context.getApplicationContext()) {
            if (instance != null) {
                instance.close();
            }
            instance = new MarkStore(context.getApplicationContext());
        }
        return instance;
    }

    private MarkStore(Context context) {
        // Database version 1. onCreate runs only when the file is first made, and onUpgrade
        // changes nothing.
        super(context, "reader.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE bookmark (book_id TEXT, chapter INTEGER, page INTEGER, text TEXT)");
        db.execSQL("CREATE TABLE page_mark (book_id TEXT, chapter INTEGER, page INTEGER, note TEXT)");
        // book_id is the primary key here, so the table holds at most one row per book.
        db.execSQL("CREATE TABLE position (book_id TEXT PRIMARY KEY, chapter INTEGER, page INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<BookMarks> getBookmarks(String bookId) {
        List<BookMarks> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("bookmark", new String[]{"chapter", "page", "text"}, "book_id = ?",
                new String[]{bookId}, null, null, "chapter, page")) {
            while (c.moveToNext()) {
                list.add(new BookMarks(c.getInt(0), c.getInt(1), c.getString(2)));
            }
        }
        return list;
    }

    /** Sets a bookmark on the page, or takes away the one it has; true when one was set. */
    public boolean toggleBookmark(String bookId, int chapter, int page, String text) {
        String[] args = {bookId, String.valueOf(chapter), String.valueOf(page)};
        // If any row for that page was deleted, the method returns false without inserting, so a
        // second toggle removes the mark. Otherwise a new row with the page's text is inserted and
        // true is returned.
        if (getWritableDatabase().delete("bookmark", "book_id = ? AND chapter = ? AND page = ?", args) > 0) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("book_id", bookId);
        values.put("chapter", chapter);
        values.put("page", page);
        values.put("text", text);
        getWritableDatabase().insert("bookmark", null, values);
        return true;
    }

    public List<PageMark> getPageMarks(String bookId) {
        List<PageMark> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("page_mark", new String[]{"chapter", "page", "note"}, "book_id = ?",
                new String[]{bookId}, null, null, "chapter, page")) {
            while (c.moveToNext()) {
                list.add(new PageMark(c.getInt(0), c.getInt(1), c.getString(2)));
            }
        }
        return list;
    }

    /**
     * Each call inserts a new row, so the same mark added twice is stored twice.
     */
    public void addPageMark(String bookId, PageMark mark) {
        ContentValues values = new ContentValues();
        values.put("book_id", bookId);
        values.put("chapter", mark.getChapterIndex());
        values.put("page", mark.getPageNumber());
        values.put("note", mark.getNote());
        getWritableDatabase().insert("page_mark", null, values);
    }

    public void savePosition(String bookId, int chapter, int page) {
        ContentValues values = new ContentValues();
        values.put("book_id", bookId);
        values.put("chapter", chapter);
        values.put("page", page);
        // Replaces the book's existing row on the primary-key conflict, so only the latest
        // position is kept.
        getWritableDatabase().insertWithOnConflict("position", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Where the book was left: {chapter, page}, or null when it was never read. */
    public int[] getPosition(String bookId) {
        try (Cursor c = getReadableDatabase().query("position", new String[]{"chapter", "page"}, "book_id = ?",
                new String[]{bookId}, null, null, null)) {
            // Reads only the first row, and the primary key allows at most one.
            return c.moveToFirst() ? new int[]{c.getInt(0), c.getInt(1)} : null;
        }
    }
}
