/*
 * Renders a text book as one TextView: the contents are joined in their insertion order, and note
 * ranges are highlighted over them. The local book_note table keeps notes per user and file.
 * setBook resets the marks, shows the plain text and starts a NoteLoader on this view. Ranges
 * added through addNoteMark appear once setNotesReady triggers a redraw. noteMarks is locked on
 * every access because it is filled while the UI thread may be drawing.
 */
package com.elnoren.reader.view;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elnoren.document.BookNote;
import com.elnoren.reader.document.WordInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.reader.task.NoteLoader;

/** Shows a text book's content; the user's notes in it are loaded in the background and marked on the text. */
public class BookView extends TextView {

    /** Who reads. */
    public static class UserInfo {
        public final String userId;

        public UserInfo(String userId) {
            this.userId = userId;
        }
    }

    /** A text book: its file id and its contents, by content id, in order. */
    public static class Book {
        public final String fileID;
        /**
         * LinkedHashMap keeps insertion order, which fixes the order showMarks joins the contents
         * in.
         */
        public final Map<String, String> contents = new LinkedHashMap<>();

        public Book(String fileID) {
            this.fileID = fileID;
        }
    }

    /** The notes of the books on this device. */
    public static class NoteDao extends SQLiteOpenHelper {

        public NoteDao(Context context) {
            super(context, "book_notes.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Rows have no key, so the same note can be stored more than once. A note runs from a
            // begin content id and offset to an end content id and offset.
            db.execSQL("CREATE TABLE book_note (user_id TEXT, file_id TEXT, b_content_id TEXT, b_offset INTEGER,"
                    + " e_content_id TEXT, e_offset INTEGER, note TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        public void addNote(String userId, String fileID, BookNote note) {
            ContentValues values = new ContentValues();
            values.put("user_id", userId);
            values.put("file_id", fileID);
            values.put("b_content_id", note.getbContentId());
            values.put("b_offset", note.getbOffset());
            values.put("e_content_id", note.geteContentId());
            values.put("e_offset", note.geteOffset());
            values.put("note", note.getNote());
            getWritableDatabase().insert("book_note", null, values);
        }

        public ArrayList<BookNote> queryNotes(String userId, String fileID) {
            ArrayList<BookNote> notes = new ArrayList<>();
            // Returns only this user's notes for this file. No ordering is requested, so the row
            // order is unspecified.
            try (Cursor c = getReadableDatabase().query("book_note", new String[]{"b_content_id", "b_offset", "e_content_id", "e_offset", "note"},
                    "user_id = ? AND file_id = ?", new String[]{userId, fileID}, null, null, null)) {
                while (c.moveToNext()) {
                    notes.add(new BookNote(c.getString(0), c.getInt(1), c.getString(2), c.getInt(3), c.getString(4)));
                }
            }
            return notes;
        }
    }

    /**
     * Each entry is a begin and end pair. Every read and write of this list synchronizes on the
     * list itself.
     */
    private final List<WordInfo[]> noteMarks = new ArrayList<>();
    private NoteDao noteDao;
    private UserInfo userInfo;
    private Book book;
    private List<BookNote> bookNotes = new ArrayList<>();
    /**
     * Volatile so that a read from another thread sees the latest value written on the UI thread.
     */
    private volatile boolean notesReady;

    public BookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        noteDao = new NoteDao(context.getApplicationContext());
    }

    /** Shows the book's text and loads the user's notes in it. */
    public void setBook(UserInfo userInfo, Book book) {
        this.userInfo = userInfo;
        this.book = book;
        // Cleared under the same lock that addNoteMark and showMarks use.
        synchronized (noteMarks) {
            noteMarks.clear();
        }
        notesReady = false;
        // Shows the new text at once with no highlights. The flag is reset before the loader
        // starts, so isNotesReady reads false until the next setNotesReady runs.
        showMarks();
        new NoteLoader(this).start();
    }

    public static NoteDao getNoteDao(BookView view) {
        return view.noteDao;
    }

    public static UserInfo getUserInfo(BookView view) {
        return view.userInfo;
    }

    public static Book getBook(BookView view) {
        return view.book;
    }

    /** The character at that offset of that content, or null when the book has no such place. */
    public static WordInfo findWordInfo(BookView view, Book book, int offset, String contentId) {
        String text = book.contents.get(contentId);
        // The content must exist and the offset must fall inside its text. Example: for content
        // "abc", offsets 0 to 2 give a WordInfo, while offset 3 or an unknown id gives null.
        return text != null && offset >= 0 && offset < text.length() ? new WordInfo(contentId, offset) : null;
    }

    public void setBookNotes(List<BookNote> notes) {
        bookNotes = notes;
    }

    public List<BookNote> getBookNotes() {
        return bookNotes;
    }

    public void addNoteMark(WordInfo begin, WordInfo end) {
        // Pairs with a null begin or end, as findWordInfo returns for places outside the book, are
        // dropped.
        if (begin != null && end != null) {
            synchronized (noteMarks) {
                noteMarks.add(new WordInfo[]{begin, end});
            }
        }
    }

    /** Called from the loading thread once every mark is added: the marks are shown, then the notes count as ready. */
    public void setNotesReady(boolean ready) {
        // Posted so that the flag and the redraw run on the UI thread, where setText belongs. The
        // flag is set just before the redraw in the same runnable.
        post(() -> {
            notesReady = ready;
            showMarks();
        });
    }

    public boolean isNotesReady() {
        return notesReady;
    }

    /** The text of every content, one after the other, with the marks that lie in one content highlighted. */
    private void showMarks() {
        StringBuilder text = new StringBuilder();
        Map<String, Integer> starts = new LinkedHashMap<>();
        for (Map.Entry<String, String> content : book.contents.entrySet()) {
            // Records where each content begins in the joined text. Each content is followed by a
            // newline, so the next start moves by the length plus one. Example: contents "ab" and
            // "cde" start at 0 and 3.
            starts.put(content.getKey(), text.length());
            text.append(content.getValue()).append('\n');
        }
        SpannableString spannable = new SpannableString(text);
        synchronized (noteMarks) {
            for (WordInfo[] mark : noteMarks) {
                int start = starts.get(mark[0].contentId) + mark[0].offset;
                // The mark's end character is inclusive, so adding one makes the span end
                // exclusive. Example: begin at offset 1 and end at offset 2 of a content starting
                // at 3 give the span 4 to 6, covering characters 4 and 5.
                int end = starts.get(mark[1].contentId) + mark[1].offset + 1;
                // Skips ranges whose end falls at or before their start.
                if (start < end) {
                    spannable.setSpan(new BackgroundColorSpan(0x66FFD54F), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        setText(spannable);
    }
}
