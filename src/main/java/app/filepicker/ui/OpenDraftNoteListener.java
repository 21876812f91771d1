/*
 * Dialog listener that opens the first note of the given list in the note editor as a saved draft,
 * then dismisses the dialog.
 */
package app.filepicker.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;

import com.elnoren.mobile.note.ui.CreateNoteActivity;

import java.util.List;

public class OpenDraftNoteListener implements DialogInterface.OnClickListener {
    public final NoteListFragment fragment;
    public final List notes;

    public OpenDraftNoteListener(NoteListFragment fragment, List list) {
        this.fragment = fragment;
        this.notes = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(NoteListFragment.getHostActivity(this.fragment), CreateNoteActivity.class);
        intent.putExtra("editMode", true);
        // An editPos of -1, together with the draft flags, is passed to CreateNoteActivity, which
        // reads them.
        intent.putExtra("editPos", -1);
        // The list must be non-empty and its first element must be Parcelable.
        intent.putExtra("note", (Parcelable) this.notes.get(0));
        intent.putExtra("isSaveDraft", true);
        intent.putExtra("isShowSaveDraftPmt", true);
        this.fragment.startActivity(intent);
        dialog.dismiss();
    }
}
