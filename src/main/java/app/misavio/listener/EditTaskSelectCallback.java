/*
 * Takes the text entered in an input dialog, closes the dialog, then hands the text to the task
 * editor activity.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.EditTaskActivity;

import app.course.listener.InputDialog;

public class EditTaskSelectCallback implements InputDialog.InputListener {

    private final EditTaskActivity activity;
    
    private final InputDialog owner;
    
    public EditTaskSelectCallback(EditTaskActivity activity, InputDialog inputDialog) {
        this.activity = activity;
        this.owner = inputDialog;
    }
    
    @Override
    public void onInput(String content) {
        // The dialog is closed before the text is applied, so it is gone by the time the activity
        // updates.
        owner.dismiss();
        EditTaskActivity.applyInputText(activity, content);
    }
}
