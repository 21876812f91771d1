/*
 * Receives the text entered in an input dialog, closes that dialog, and passes the text to the
 * task edit screen's applyInputText.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.EditTaskActivity;

import app.course.listener.InputDialog;

public class EditMissionInputListener implements InputDialog.InputListener {
    public final EditTaskActivity activity;
    public final InputDialog dialog;

    public EditMissionInputListener(EditTaskActivity activity, InputDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onInput(String text) {
        dialog.dismiss();
        EditTaskActivity.applyInputText(activity, text);
    }
}
