/*
 * After each text change, copies the EditText's text into the VoiceNoteItem stored in its tag,
 * then tells a NoteItemListener which item changed and at what position.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.VoiceNoteItem;

public class NoteTextWatcher implements TextWatcher {

    public View view;
    public NoteItemListener listener;

    public NoteTextWatcher(EditText editText, NoteItemListener listener) {
        this.view = editText;
        this.listener = listener;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both tags are read at call time, so the watcher follows whichever row a recycled view is
        // bound to. Both tags must be set before any text changes.
        VoiceNoteItem item = (VoiceNoteItem) view.getTag(R.id.tag_item);
        int pos = (int) view.getTag(R.id.tag_pos);
        // The item is updated even when no listener is set.
        item.setFileContent(s.toString());
        if (listener != null) {
            listener.onItemEdited(item, pos);
        }
    }
}
