/*
 * Process-wide SQLite helper over packet.db with one table keyed by packet id. updateStatus writes
 * a packet's status, replacing any row already there, and getStatus reads it back.
 */
package app.packet.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The red packets' received state, one row a packet.
 */
public class PacketDao extends SQLiteOpenHelper {
    private static PacketDao instance;

    private PacketDao(Context context) {
        super(context, "packet.db", null, 1);
    }

    public static synchronized PacketDao of(Context context) {
        if (instance == null) {
            // The application context keeps the shared instance from holding on to an activity.
            instance = new PacketDao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key on packet_id is what lets the replacing insert keep one row per packet.
        db.execSQL("CREATE TABLE packet (packet_id TEXT PRIMARY KEY, status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void updateStatus(String packetId, int status) {
        ContentValues values = new ContentValues();
        values.put("packet_id", packetId);
        values.put("status", status);
        // A second call for the same id overwrites the earlier status, so the last write wins.
        getWritableDatabase().insertWithOnConflict("packet", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public int getStatus(String packetId) {
        try (android.database.Cursor cursor = getReadableDatabase().query("packet", new String[]{"status"},
                "packet_id=?", new String[]{packetId}, null, null, null)) {
            // An unknown id gives 0, the same as a stored 0; the cursor is closed by the try
            // block.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }
}
