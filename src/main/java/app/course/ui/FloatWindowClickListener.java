/*
 * Forwards a tap on the note float window to the manager's openNoteWindow, which starts the note
 * editor for its course and class.
 */
package app.course.ui;

import com.elnoren.misavio.aphone.view.CourseWriteNoteFloatWindow;

public class FloatWindowClickListener implements CourseWriteNoteFloatWindow.OnWindowClickListener {
    public final NoteFloatManager manager;

    public FloatWindowClickListener(NoteFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onWindowClick() {
        manager.openNoteWindow();
    }
}
