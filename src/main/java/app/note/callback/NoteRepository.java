/*
 * Keeps voice notes in a local SQLite database and sends the note server's requests. Store creates
 * four tables: note (one row per noteId, holding the status and the NoteInfo as JSON), field (one
 * value per noteId and key, with upload flags), audio (the ordered files of each note) and
 * combineTask. The tables are linked only by noteId, so methods that change or remove a note's id
 * must update each table themselves. Database calls run on the calling thread, and the server
 * calls enqueue HttpRequests on HttpClient with callback classes that adapt the replies for the
 * caller's ResultCallback.
 */
package app.note.callback;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;
import android.text.TextUtils;

import com.selnevio.garvotor.entity.AudioTask;
import com.selnevio.garvotor.entity.NoteInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.base.json.JsonUtils;
import app.constants.AppConstants;
import app.core.common.net.HttpClient;
import app.core.common.net.request.HttpRequest;
import app.listeners.ResultCallback;
import app.note.entity.CombineTask;

/**
 * The voice notes kept on the device (notes, their fields and upload keys, audio files, combine
 * tasks) and the note server's calls, whose replies the callbacks of this package read.
 */
public class NoteRepository {
    /**
     * Endpoints built on the HYSJ base URL; each request method below sends to one of them.
     */
    public static final String CLASS_URL = AppConstants.HYSJ_BASE_URL + "/app/class/create";
    public static final String MESSAGE_URL = AppConstants.HYSJ_BASE_URL + "/app/note/message";
    public static final String PENDING_ADD_URL = AppConstants.HYSJ_BASE_URL + "/app/pending/add";
    public static final String VERSION_URL = AppConstants.HYSJ_BASE_URL + "/app/version";
    public static final String PENDING_CLEAR_URL = AppConstants.HYSJ_BASE_URL + "/app/pending/clear";

    public final Context context;
    public final SQLiteDatabase db;

    public NoteRepository(Context context) {
        this.context = context.getApplicationContext();
        // Store is given the application context, so every repository shares one helper. Opening
        // the writable database here creates the tables the first time the database file is
        // opened.
        this.db = Store.get(this.context).getWritableDatabase();
    }

    public static Context getContext(NoteRepository repository) {
        return repository.context;
    }

    /**
     * Inserts the note or updates it, depending on whether its noteId is already stored, then
     * records filePath as an uploaded field. A null filePath leaves the note's fields unchanged.
     */
    public static void saveNoteInfo(NoteRepository repository, NoteInfo info, String filePath) {
        if (repository.getNote(info.getNoteId()) == null) {
            repository.insertNote(info);
        } else {
            repository.updateNote(info);
        }
        if (filePath != null) {
            repository.saveNoteField(info.getNoteId(), "filePath", filePath, false, true, 0);
        }
    }

    public NoteInfo getNote(String noteId) {
        // statu is stored in its own column as well as inside the JSON. The column wins, because
        // it is set back onto the parsed object, and updateNoteStatus changes only the column.
        try (Cursor c = db.rawQuery("SELECT json, statu FROM note WHERE noteId = ?", new String[]{noteId})) {
            if (!c.moveToFirst()) {
                return null;
            }
            NoteInfo info = JsonUtils.parseObject(c.getString(0), NoteInfo.class);
            info.setStatu(c.getInt(1));
            return info;
        }
    }

    /** The recorder's note ({noteId, local}) as the device keeps it; null when it keeps none. */
    public void loadNote(Map<String, Object> params, ResultCallback<NoteInfo> callback) {
        // Runs synchronously: the callback is called before this method returns, and it receives
        // null when no note has that id.
        callback.onSuccess(getNote((String) params.get("noteId")));
    }

    /** The notes kept on the device, newest first, count of them from offset. */
    public List<NoteInfo> getNotes(int offset, int count) {
        List<NoteInfo> notes = new ArrayList<>();
        // Newest first by rowid. A REPLACE insert deletes the old row and inserts a new one, so a
        // replaced or re-keyed note moves to the top, while updateNote keeps its place.
        try (Cursor c = db.rawQuery("SELECT json, statu FROM note ORDER BY rowid DESC LIMIT ? OFFSET ?",
                new String[]{String.valueOf(count), String.valueOf(offset)})) {
            while (c.moveToNext()) {
                NoteInfo info = JsonUtils.parseObject(c.getString(0), NoteInfo.class);
                info.setStatu(c.getInt(1));
                notes.add(info);
            }
        }
        return notes;
    }

    /**
     * The notes kept on the device whose title holds the keyword, of the type when one is given, made
     * from startTime to endTime ("yyyy-MM-dd") when they are given, within range ("3km") of gps
     * ("lng-lat"; a note keeps "lng,lat") when it is given.
     */
    public List<NoteInfo> searchNotes(String keyword, String noteType, String startTime, String endTime, String gps, String range, int offset, int count) {
        List<NoteInfo> found = new ArrayList<>();
        // Filtering runs in memory over every stored note, and the page is cut from the matches
        // afterwards, so offset and count refer to matches rather than stored rows.
        for (NoteInfo info : getNotes(0, Integer.MAX_VALUE)) {
            // A note without a create time compares as "", which sorts before any date, so it is
            // dropped as soon as startTime is given.
            String made = info.getCreateTime() == null ? "" : info.getCreateTime();
            // keyword must not be null, because contains throws on null; an empty keyword matches
            // every note that has a title. Dates are compared as strings, so endTime has "
            // 23:59:59" appended to let notes from any time on that day pass. A range of "3km"
            // becomes 3 × 1000 = 3000 metres.
            if (info.getTitle() != null && info.getTitle().contains(keyword)
                    && (noteType == null || noteType.equals(info.getNoteType()))
                    && (TextUtils.isEmpty(startTime) || made.compareTo(startTime) >= 0)
                    && (TextUtils.isEmpty(endTime) || made.compareTo(endTime + " 23:59:59") <= 0)
                    && (gps == null || info.getGps() != null && distance(info.getGps(), gps) <= Float.parseFloat(range.replace("km", "")) * 1000)) {
                found.add(info);
            }
        }
        // Both ends are clamped to the number of matches: for example, 5 matches with offset 4 and
        // count 10 give subList(4, 5), and an offset past the end gives an empty list. The result
        // is a view backed by found.
        return found.subList(Math.min(offset, found.size()), Math.min(offset + count, found.size()));
    }

    /** Metres between two places, each longitude first, split at the ',' or '-' after a digit. */
    private static float distance(String from, String to) {
        // Splits only at a ',' or '-' that follows a digit, so a leading minus sign stays with its
        // number: "116.3-39.9" gives [116.3, 39.9], and "-70.1,-33.4" or "-70.1--33.4" gives
        // [-70.1, -33.4].
        String[] a = from.split("(?<=\\d)[,-]");
        String[] b = to.split("(?<=\\d)[,-]");
        float[] metres = new float[1];
        // distanceBetween takes latitude first, so index 1 is passed before index 0; the result is
        // written into the one-slot array.
        Location.distanceBetween(Double.parseDouble(a[1]), Double.parseDouble(a[0]), Double.parseDouble(b[1]), Double.parseDouble(b[0]), metres);
        return metres[0];
    }

    /** Forgets an item's file of the note (its upload row). */
    public void delete(String noteId, String fieldKey) {
        db.delete("field", "noteId = ? AND fieldKey = ?", new String[]{noteId, fieldKey});
    }

    public NoteInfo getNoteInfo(String noteId) {
        return getNote(noteId);
    }

    public void insertNote(NoteInfo info) {
        db.insertWithOnConflict("note", null, noteValues(info), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateNote(NoteInfo info) {
        // Changes an existing row only; for an unknown noteId nothing is written and no row is
        // added, which is why saveNoteInfo checks first.
        db.update("note", noteValues(info), "noteId = ?", new String[]{info.getNoteId()});
    }

    public void updateStatus(String noteId, int statu) {
        updateNoteStatus(noteId, statu);
    }

    public void updateNoteStatus(String noteId, int statu) {
        ContentValues values = new ContentValues();
        values.put("statu", statu);
        db.update("note", values, "noteId = ?", new String[]{noteId});
    }

    /** A new note takes the id the server gave it; its fields, audio and tasks move along. */
    public boolean updateLocalNote(String localId, String serverId) {
        NoteInfo info = getNote(localId);
        if (info == null) {
            return false;
        }
        // Everything runs in one transaction, so a failure part way through leaves the note under
        // its local id with all its rows, rather than split between the two ids.
        db.beginTransaction();
        try {
            db.delete("note", "noteId = ?", new String[]{localId});
            info.setNoteId(serverId);
            // The note is stored as synced (statu 2) under its new id, both in the column and in
            // the JSON.
            info.setStatu(2);
            insertNote(info);
            ContentValues moved = new ContentValues();
            moved.put("noteId", serverId);
            // A field row already stored under serverId with the same key makes this update fail
            // on the primary key. The exception leaves the transaction unmarked, so endTransaction
            // rolls back every step.
            for (String table : new String[]{"field", "audio", "combineTask"}) {
                db.update(table, moved, "noteId = ?", new String[]{localId});
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    public boolean deleteNote(String noteId) {
        // Removes only the note row; its fields, audio rows and combine tasks stay until
        // removeLocal is called for the same id.
        return db.delete("note", "noteId = ?", new String[]{noteId}) > 0;
    }

    public void deleteNoteContent(String noteId) {
        db.delete("field", "noteId = ?", new String[]{noteId});
    }

    public void deleteVoiceNote(String noteId) {
        db.delete("audio", "noteId = ?", new String[]{noteId});
        db.delete("combineTask", "noteId = ?", new String[]{noteId});
    }

    public void removeLocal(String noteId) {
        deleteNoteContent(noteId);
        deleteVoiceNote(noteId);
    }

    public List<AudioTask> getAudioTasks(String noteId) {
        List<AudioTask> tasks = new ArrayList<>();
        // Files come back in their stored sort order, which updateAudioList writes as 0, 1, 2 and
        // so on.
        try (Cursor c = db.rawQuery("SELECT localFilePath, localPcmFilePath, statu FROM audio WHERE noteId = ? ORDER BY sort",
                new String[]{noteId})) {
            while (c.moveToNext()) {
                AudioTask task = new AudioTask();
                task.setLocalFilePath(c.getString(0));
                task.setLocalPcmFilePath(c.getString(1));
                task.setStatu(c.getInt(2));
                tasks.add(task);
            }
        }
        return tasks;
    }

    /** The note's audio files become the given ones, in the given order. */
    public void updateAudioList(List<String> paths, String noteId) {
        db.beginTransaction();
        try {
            // Clears and rewrites all of the note's audio rows, so every file starts again with
            // statu 1 and an empty pcm path; earlier per-file statuses are not kept.
            db.delete("audio", "noteId = ?", new String[]{noteId});
            for (int i = 0; i < paths.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("noteId", noteId);
                values.put("sort", i);
                values.put("localFilePath", paths.get(i));
                values.put("localPcmFilePath", "");
                values.put("statu", 1);
                db.insert("audio", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** A recording made for the note joins its audio files, after the ones it has. */
    public void updateRecordPath(String noteId, String path) {
        List<String> paths = new ArrayList<>();
        for (AudioTask task : getAudioTasks(noteId)) {
            paths.add(task.getLocalFilePath());
        }
        // A path that is already listed is not added again, and nothing is rewritten. For example,
        // files [a, b] plus c give [a, b, c] with sort values 0 to 2.
        if (!paths.contains(path)) {
            paths.add(path);
            updateAudioList(paths, noteId);
        }
    }

    /** The recording is the person's recording of the class. */
    public void saveClassNote(String noteId, String classId, String personId) {
        saveNoteField(noteId, "classId", classId, false, true, 0);
        saveNoteField(noteId, "personId", personId, false, true, 0);
    }

    /** The id of the person's recording of the class kept on the device; null when there is none. */
    public String getClassNoteId(String classId, String personId) {
        // Self-join of field: one row supplies classId and the other supplies personId for the
        // same note. The join with note keeps only notes that are still stored, and when several
        // notes match, the newest wins.
        try (Cursor c = db.rawQuery("SELECT c.noteId FROM field c JOIN field p ON p.noteId = c.noteId"
                + " JOIN note n ON n.noteId = c.noteId WHERE c.fieldKey = 'classId' AND c.value = ?"
                + " AND p.fieldKey = 'personId' AND p.value = ? ORDER BY n.rowid DESC",
                new String[]{String.valueOf(classId), String.valueOf(personId)})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** The person's recording that was left unsaved (its items still stand in the temp folder), or null. */
    public NoteInfo getErrorNote(String personId) {
        try (Cursor c = db.rawQuery("SELECT noteId FROM field WHERE fieldKey = 'personId' AND value = ?",
                new String[]{String.valueOf(personId)})) {
            while (c.moveToNext()) {
                // A note counts as unsaved when a file named after its noteId plus ".tmp" exists
                // in the temp folder. getTempDir() is joined without a separator, so it must end
                // with one. The first such note found is returned.
                if (new java.io.File(app.recorder.media.AudioStorage.getTempDir() + c.getString(0) + ".tmp").exists()) {
                    return getNote(c.getString(0));
                }
            }
        }
        return null;
    }

    public void findClassNote(String classId, String personId, ResultCallback<NoteInfo> callback) {
        String noteId = getClassNoteId(classId, personId);
        callback.onSuccess(noteId == null ? null : getNote(noteId));
    }

    public void addUploadTask(String noteId, String key, String path, boolean audio, boolean uploaded, int order) {
        saveNoteField(noteId, key, path, audio, uploaded, order);
    }

    public void saveNoteField(String noteId, String key, String value, boolean audio, boolean uploaded, int order) {
        ContentValues values = new ContentValues();
        values.put("noteId", noteId);
        values.put("fieldKey", key);
        values.put("value", value);
        values.put("audio", audio ? 1 : 0);
        values.put("uploaded", uploaded ? 1 : 0);
        values.put("sort", order);
        // REPLACE on the (noteId, fieldKey) key: saving a key again overwrites its row, which also
        // clears any uploadKey recorded for it.
        db.insertWithOnConflict("field", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** field is "noteId_fieldKey"; the field is then uploaded under the server's key. */
    public void recordUploadKey(String key, String field) {
        ContentValues values = new ContentValues();
        values.put("uploadKey", key);
        values.put("uploaded", 1);
        // Matches rows by joining noteId and fieldKey with '_' in SQL; for example, the field
        // "n1_filePath" matches noteId "n1" with key "filePath".
        db.update("field", values, "noteId || '_' || fieldKey = ?", new String[]{field});
    }

    /** A combine of the note's recordings begins (statu 0); its task id. */
    public String addCombineTask(String noteId) {
        String audioId = java.util.UUID.randomUUID().toString();
        ContentValues values = new ContentValues();
        values.put("audioId", audioId);
        values.put("noteId", noteId);
        // order is quoted because ORDER is an SQL keyword. A new task's order is the number of
        // pending tasks, so 2 pending tasks give order 2; finished tasks are not counted.
        values.put("\"order\"", getPendingTasks(noteId).size());
        values.put("statu", 0);
        db.insert("combineTask", null, values);
        return audioId;
    }

    public void finishCombineTask(String audioId) {
        ContentValues values = new ContentValues();
        values.put("statu", 1);
        // Marks the task as done, so getPendingTasks no longer returns it.
        db.update("combineTask", values, "audioId = ?", new String[]{audioId});
    }

    /** The note's combine tasks not done yet (statu 0). */
    public List<CombineTask> getPendingTasks(String noteId) {
        List<CombineTask> tasks = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT audioId, noteId, \"order\", localFilePath, statu FROM combineTask"
                + " WHERE noteId = ? AND statu = 0 ORDER BY \"order\"", new String[]{noteId})) {
            while (c.moveToNext()) {
                CombineTask task = new CombineTask();
                task.setAudioId(c.getString(0));
                task.setNoteId(c.getString(1));
                task.setOrder(c.getInt(2));
                task.setLocalFilePath(c.getString(3));
                task.setStatu(c.getInt(4));
                tasks.add(task);
            }
        }
        return tasks;
    }

    /** Asks the server for a new class; its reply carries the sync code "type_id". */
    public void createClass(ResultCallback callback) {
        HttpClient.getInstance().enqueue(new HttpRequest(CLASS_URL), new NewClassCallback(this, callback));
    }

    /** The recorder's published versions, newest first: {detail, latestversion, downloadurl}. */
    public void checkVersion(final ResultCallback<com.alibaba.fastjson.JSONArray> callback) {
        // DataCallback passes on the reply's data object, and this unwraps its versions array; a
        // reply without versions gives the caller null.
        HttpClient.getInstance().enqueue(new HttpRequest(VERSION_URL), new DataCallback(this, new ResultCallback<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject data) {
                callback.onSuccess(data.getJSONArray("versions"));
            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }
        }));
    }

    /** Sends a message of the note page; a caller that wants no answer passes null. */
    public void sendMessage(String json, ResultCallback callback) {
        HttpRequest request = new HttpRequest(MESSAGE_URL);
        request.addParameter("message", json);
        // The request is sent even when there is no callback; NoOpCallback then receives the
        // reply.
        HttpClient.getInstance().enqueue(request,
                callback == null ? new NoOpCallback(this) : new LoadDataCallback(this, callback));
    }

    /** Sends one data unit of a synced drawing to the class that key ("type_id") names. */
    public void addPendingData(String key, String json, ResultCallback callback) {
        HttpRequest request = new HttpRequest(PENDING_ADD_URL);
        request.addParameter("key", key);
        request.addParameter("data", json);
        HttpClient.getInstance().enqueue(request, new DataCallback(this, callback));
    }

    public void clearPendingData(String key) {
        HttpRequest request = new HttpRequest(PENDING_CLEAR_URL);
        request.addParameter("key", key);
        HttpClient.getInstance().enqueue(request, new NoOpCallback(this));
    }

    private static ContentValues noteValues(NoteInfo info) {
        ContentValues values = new ContentValues();
        values.put("noteId", info.getNoteId());
        values.put("statu", info.getStatu());
        values.put("json", JsonUtils.toJSONString(info));
        return values;
    }

    /** The database of the voice notes. */
    static final class Store extends SQLiteOpenHelper {
        private static Store instance;
        private final Context context;

        static synchronized Store get(Context context) {
            // A new helper is created whenever a different context is passed in; every repository
            // passes its application context, so they share a single helper.
            if (instance == null || instance.context != context) {
                instance = new Store(context);
            }
            return instance;
        }

        private Store(Context context) {
            super(context, "voice_notes.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // noteId is the primary key, so inserting a second row with the same id conflicts;
            // insertNote resolves that with REPLACE.
            db.execSQL("CREATE TABLE note (noteId TEXT PRIMARY KEY, statu INTEGER, json TEXT)");
            db.execSQL("CREATE TABLE field (noteId TEXT, fieldKey TEXT, value TEXT, audio INTEGER, uploaded INTEGER,"
                    + " sort INTEGER, uploadKey TEXT, PRIMARY KEY (noteId, fieldKey))");
            // The audio table has no key; updateAudioList deletes a note's rows before inserting,
            // so that note's rows are not duplicated.
            db.execSQL("CREATE TABLE audio (noteId TEXT, sort INTEGER, localFilePath TEXT, localPcmFilePath TEXT, statu INTEGER)");
            db.execSQL("CREATE TABLE combineTask (audioId TEXT PRIMARY KEY, noteId TEXT, \"order\" INTEGER,"
                    + " localFilePath TEXT, statu INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
