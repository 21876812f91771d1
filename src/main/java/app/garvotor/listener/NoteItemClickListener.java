/*
 * Opens the note the user taps in the note list, choosing the screen by note type. Rapid repeat
 * taps are dropped. The view tag gives the note's index in the activity's list. Type "2" goes to
 * the player, and types 7, 4, 1 and 3 go to the note detail screen; both are started for a result.
 * Any other type opens a web page built from the note id and type.
 */
package app.garvotor.listener;

import android.content.Intent;
import android.util.Base64;
import android.view.View;

import com.selnevio.garvotor.activity.NoteDetailActivity;
import com.selnevio.garvotor.activity.NoteListActivity;
import com.selnevio.garvotor.activity.PlayerActivity;
import com.selnevio.garvotor.activity.WebPageActivity;
import com.selnevio.garvotor.entity.NoteInfo;

import app.note.adapter.NoteAdapter;
import app.util.ClickUtils;
import app.common.util.StringUtils;

public class NoteItemClickListener implements NoteAdapter.OnItemClickListener {
    private final NoteListActivity activity;

    public NoteItemClickListener(NoteListActivity noteListActivity) {
        activity = noteListActivity;
    }

    public void onItemClick(View view) {
        if (!ClickUtils.isFastClick()) {
            // The adapter must store the row position as an Integer tag; any other tag type fails
            // this cast.
            int noteItem = (int) view.getTag();
            NoteInfo info = NoteListActivity.getNoteList(activity).get(noteItem);
            if ("2".equals(info.getNoteType())) {
                Intent intent = new Intent(activity, PlayerActivity.class);
                intent.putExtra("noteId", info.getNoteId());
                // A note counts as local if its id starts with "voice_", or it is synced, or its
                // status is not 2. For example, an unsynced note "n1" with status 2 gives false.
                intent.putExtra("local", info.getNoteId().startsWith("voice_") ? true : (info.isSynced() ? true : info.getStatu() != 2));
                intent.putExtra("title", info.getTitle());
                intent.putExtra("writer", info.getUserId());
                intent.putExtra("noteType", info.getNoteType());
                // Status 5 adds a hasError flag; other statuses send no flag at all.
                if (info.getStatu() == 5) {
                    intent.putExtra("hasError", true);
                }
                activity.startActivityForResult(intent, PlayerActivity.REQUEST_CODE);
            } else {
                if ("7".equals(info.getNoteType()) || "4".equals(info.getNoteType())
                        || "1".equals(info.getNoteType()) || "3".equals(info.getNoteType())) {
                    Intent intent = new Intent(activity, NoteDetailActivity.class);
                    intent.putExtra("noteId", info.getNoteId());
                    intent.putExtra("local", info.getNoteId().startsWith("voice_") ? true : (info.isSynced() ? true : info.getStatu() != 2));
                    intent.putExtra("title", info.getTitle());
                    intent.putExtra("writer", info.getUserId());
                    intent.putExtra("noteType", info.getNoteType());
                    // The detail screen uses the player's request code, so both results are
                    // handled by the same branch in the list activity.
                    activity.startActivityForResult(intent, PlayerActivity.REQUEST_CODE);
                } else {
                    Intent intent = new Intent(activity, WebPageActivity.class);
                    // The note id is Base64-encoded and made URL-safe, so it fits as one path
                    // segment ahead of the type.
                    intent.putExtra("url", "http://notes.example/transferPage/" + StringUtils.toUrlSafe(Base64.encodeToString(info.getNoteId().getBytes(), Base64.DEFAULT))
                            + "/" + info.getNoteType());
                    intent.putExtra("title", info.getTitle());
                    intent.putExtra("noteType", info.getNoteType());
                    activity.startActivity(intent);
                }
            }
        }
    }
}
