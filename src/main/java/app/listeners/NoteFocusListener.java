/*
 * Passes focus changes of a note's EditText on to a NoteItemListener, together with the row
 * position stored in the view's tag.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import com.selnevio.garvotor.R;

public class NoteFocusListener implements View.OnFocusChangeListener {

    public View view;
    public NoteItemListener listener;

    public NoteFocusListener(EditText editText, NoteItemListener listener) {
        this.view = editText;
        this.listener = listener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The position is read from the tag on every call, so a recycled view reports the row it
        // is bound to now. The tag must hold an Integer, or the cast fails.
        int pos = (int) view.getTag(R.id.tag_pos);
        if (listener != null) {
            listener.onFocusChanged(pos, hasFocus);
        }

    }
}
