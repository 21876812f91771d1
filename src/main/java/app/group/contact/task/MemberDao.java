/*
 * Caches the member list of each group in a local SQLite table, with one row per member holding
 * its JSON, group id and puid. saveMembers replaces a group's whole list. getMembers reads it back
 * in the order it was saved, and deleteMember drops single rows.
 */
package app.group.contact.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.common.json.GsonHolder;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of each group kept on the device ("db_group_member"), so that a group's member list
 * shows at once and follows the deletions made from it.
 */
public class MemberDao extends SQLiteOpenHelper {

    public MemberDao(Context context) {
        super(context, "db_group_member", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no key, so nothing stops the same puid from appearing twice in a group if
        // a saved list contains it twice.
        db.execSQL("CREATE TABLE tb_group_member (group_id TEXT, puid TEXT, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The group's members as last loaded, in their order. */
    public List<ContactPersonInfo> getMembers(String groupId) {
        List<ContactPersonInfo> members = new ArrayList<>();
        // Rows are ordered by rowid, which follows insertion order. Because saveMembers inserts in
        // list order, the saved order comes back unchanged.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT json FROM tb_group_member WHERE group_id = ? ORDER BY rowid",
                new String[]{groupId})) {
            while (cursor.moveToNext()) {
                members.add(GsonHolder.get().fromJson(cursor.getString(0), ContactPersonInfo.class));
            }
        }
        return members;
    }

    public void saveMembers(String groupId, List<ContactPersonInfo> members) {
        SQLiteDatabase db = getWritableDatabase();
        // The delete and all the inserts share one transaction, so a reader never sees a
        // half-written list. An exception before setTransactionSuccessful rolls back to the old
        // rows.
        db.beginTransaction();
        try {
            // Clears the group's old rows first. An empty list therefore leaves the group with no
            // cached members.
            db.delete("tb_group_member", "group_id = ?", new String[]{groupId});
            for (ContactPersonInfo member : members) {
                ContentValues values = new ContentValues();
                values.put("group_id", groupId);
                values.put("puid", member.getPuid());
                values.put("json", GsonHolder.get().toJson(member));
                db.insert("tb_group_member", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteMember(String puid, String groupId) {
        // Both the puid and the group id must match, so the same person stays cached in any other
        // groups.
        getWritableDatabase().delete("tb_group_member", "puid = ? AND group_id = ?", new String[]{puid, groupId});
    }
}
