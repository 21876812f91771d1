package app.main.mobile.note.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnoren.study.account.AccountManager;

/**
 * The notebooks and notes kept on the device, a database for each account: the next account
 * signed in finds none of the last one's.
 */
final class NotesDatabase extends SQLiteOpenHelper {
    private static NotesDatabase instance;
    private final Context context;

    static synchronized SQLiteDatabase get(Context context) {
        Context app = context.getApplicationContext();
        String name = "notebooks" + AccountManager.getInstance().getAccount().getPuid() + ".db";
        if (instance == null || instance.context != app || !name.equals(instance.getDatabaseName())) {
            if (instance != null && !name.equals(instance.getDatabaseName())) {
                instance.close();
            }
            instance = new NotesDatabase(app, name);
        }
        return instance.getWritableDatabase();
    }

    private NotesDatabase(Context context, String name) {
        super(context, name, null, 2);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE notebook (cid TEXT PRIMARY KEY, pcid TEXT, name TEXT, openedState INTEGER, editStatus INTEGER DEFAULT 0,"
                + " introduce TEXT, friendsGroupIds TEXT, groupInfos TEXT)");
        db.execSQL("CREATE TABLE note (cid TEXT PRIMARY KEY, notebookCid TEXT, title TEXT, content TEXT, editorId TEXT, top INTEGER DEFAULT 0, editStatus INTEGER DEFAULT 0, attachment TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // version 2: the groups a notebook is shared with, as its row shows them
        for (String column : new String[]{"introduce", "friendsGroupIds", "groupInfos"}) {
            db.execSQL("ALTER TABLE notebook ADD COLUMN " + column + " TEXT");
        }
    }
}
