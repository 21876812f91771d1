/*
 * Picks which field gets focus and the soft keyboard when the notice editor opens. Only a new
 * notice in create mode with no draft can send focus to the content. Editing an existing notice or
 * a draft always focuses the title.
 */
package app.notice.ui;

import app.base.util.ImageLoader;
import app.protect.input.InputMethodHelper;
import app.note.NoteArgs;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class FocusRunnable implements Runnable {

    public final CreateNoticeActivity2 activity;

    public FocusRunnable(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (CreateNoticeActivity2.getNotice(activity) == null &&
                activity.draftNotice == null &&
                CreateNoticeActivity2.isCreateMode(activity)) {

            // Focus target 1 gives focus to the title but opens the keyboard for the content
            // field. Otherwise, title edit mode opens the keyboard on the title, and any other
            // mode first makes the content focusable.
            if (CreateNoticeActivity2.getFocusTarget(activity) == 1) {
                activity.titleEdit.requestFocus();
                InputMethodHelper.showSoftInput(activity.editorHelper.contentHolder.contentEdit);
            } else if (activity.editMode == NoteArgs.MODE_TITLE) {
                ImageLoader.showSoftInput(activity.context, activity.titleEdit);
            } else {
                activity.editorHelper.contentHolder.contentEdit.setFocusable(true);
                InputMethodHelper.showSoftInput(activity.editorHelper.contentHolder.contentEdit);
            }
        } else {
            ImageLoader.showSoftInput(activity.context, activity.titleEdit);
        }
    }
}
