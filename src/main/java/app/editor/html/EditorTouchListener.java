package app.editor.html;

import android.view.MotionEvent;
import android.view.View;

public class EditorTouchListener implements View.OnTouchListener {
    public final EditorFragment editor;

    public EditorTouchListener(EditorFragment editor) {
        this.editor = editor;
    }

    /**
     * An ignored touch clears its flag, removes pending MSG_CONTENT_CHANGED messages and is consumed. Otherwise
     * ACTION_DOWN calls onTouchDown and the event passes on.
     */
    @Override public boolean onTouch(View v, MotionEvent event) {
        if (EditorFragment.isTouchIgnored(editor)) {
            EditorFragment.setTouchIgnored(editor, false);
            editor.handler.removeMessages(EditorFragment.MSG_CONTENT_CHANGED);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            EditorFragment.setTouchIgnored(editor, false);
            EditorFragment.onTouchDown(editor);
        }
        return false;
    }
}
