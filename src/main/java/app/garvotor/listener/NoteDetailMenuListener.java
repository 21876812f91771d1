/*
 * Dispatches clicks on the note detail option menu by item id. Edit opens an editor for the
 * current note, and delete hands off to NoteDetailActivity.deleteNote. Copy link puts a link to
 * the note on the clipboard, and any other item goes to onOtherMenuClick. The note's id, type and
 * info are read through NoteDetailActivity accessors on each click.
 */
package app.garvotor.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Base64;
import android.widget.Toast;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.NewNoteActivity;
import com.selnevio.garvotor.activity.NoteDetailActivity;
import com.selnevio.garvotor.activity.SyncDrawBoardActivity;

import me.kareluo.ui.OptionMenuView;

import app.core.util.StringCodec;
import menu.option.item.MenuItem2;

public class NoteDetailMenuListener implements OptionMenuView.OnOptionMenuClickListener {
    public final NoteDetailActivity activity;

    public NoteDetailMenuListener(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onOptionMenuClick(int position, MenuItem2 menuItem) {
        if (menuItem.getId() == R.id.menu_edit) {
            // Type "7" notes open SyncDrawBoardActivity with id, title, writer and hasError set to
            // true; every other type opens NewNoteActivity with the type, the note info as a
            // Parcelable and showTitle.
            if (NoteDetailActivity.getNoteType(activity).equalsIgnoreCase("7")) {
                Intent intent = new Intent(activity.getActivity(), SyncDrawBoardActivity.class);
                intent.putExtra("noteId", NoteDetailActivity.getNoteId(activity));
                intent.putExtra("title", NoteDetailActivity.getNoteInfo(activity).getTitle());
                intent.putExtra("writer", NoteDetailActivity.getNoteInfo(activity).getUserId());
                intent.putExtra("hasError", true);
                // Both edit paths use request code 2001, so the result returns to the detail
                // activity's onActivityResult under that code.
                activity.startActivityForResult(intent, 2001);
            } else {
                Intent intent = new Intent(activity, NewNoteActivity.class);
                intent.putExtra("noteType", NoteDetailActivity.getNoteType(activity));
                intent.putExtra("noteInfo", (Parcelable) NoteDetailActivity.getNoteInfo(activity));
                intent.putExtra("showTitle", true);
                activity.startActivityForResult(intent, 2001);
            }
        } else if (menuItem.getId() == R.id.menu_delete) {
            NoteDetailActivity.deleteNote(activity);
        } else if (menuItem.getId() == R.id.menu_copy_link) {

            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            // The id's bytes, in the platform default charset, are Base64-encoded with the DEFAULT
            // flags, passed through StringCodec.encode and appended to the view-note path.
            String url = "http://notes.example/viewnote/" + StringCodec.encode(Base64.encodeToString(NoteDetailActivity.getNoteId(activity).getBytes(), Base64.DEFAULT));
            // For type "7" the copied text instead carries the raw note id as the query string.
            ClipData clip = ClipData.newPlainText("text", NoteDetailActivity.getNoteType(activity).equalsIgnoreCase("7") ? "http://notes.example/?" + NoteDetailActivity.getNoteId(activity) : url);
            cmb.setPrimaryClip(clip);
            Toast.makeText(activity, activity.getString(R.string.note_detail_copy_success), Toast.LENGTH_SHORT).show();
        } else {
            NoteDetailActivity.onOtherMenuClick(activity);
        }

        // Returning true for every item reports the click as handled.
        return true;
    }
}
