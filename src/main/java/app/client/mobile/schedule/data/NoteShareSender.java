package app.client.mobile.schedule.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import java.util.ArrayList;

import app.common.json.GsonHolder;
import app.note.NoteArgs;

/**
 * The count of schedules and notes shared with the user and not yet seen, kept in the app's
 * preferences; the mine tab's schedule row shows it as a badge. send hands a shared item (type,
 * its JSON) to the notice composer as its attachment, with the type as the composer's source.
 */
public class NoteShareSender {
    private static final String PREFS = "note_share";
    private static final String KEY_UNREAD = "unread";

    public static int getUnreadCount(Context context) {
        return prefs(context).getInt(KEY_UNREAD, 0);
    }

    /** Marks every share as seen: the stored count is cleared. */
    public static void share(Context context) {
        prefs(context).edit().remove(KEY_UNREAD).apply();
    }

    public static void send(Context context, int type, String json) {
        ArrayList<Attachment> attachments = new ArrayList<>();
        attachments.add(GsonHolder.get().fromJson(json, Attachment.class));
        Intent intent = new Intent(context, CreateNoticeActivity2.class);
        intent.putExtra("attachmentList", attachments);
        intent.putExtra(NoteArgs.KEY_SOURCE, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
