package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.EditMissionActivity;

import app.course.listener.InputDialog;

public class EditMissionInputListener implements InputDialog.InputListener {
    public final EditMissionActivity activity;
    public final InputDialog dialog;

    public EditMissionInputListener(EditMissionActivity activity, InputDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onInput(String text) {
        // Dismisses first, then saves the text exactly as entered.
        dialog.dismiss();
        EditMissionActivity.saveTitle(activity, text);
    }
}
