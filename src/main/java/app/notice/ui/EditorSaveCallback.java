/*
 * Input dialog listener for the notice editor: it takes the entered text, stores it on the
 * activity, saves the held editor data and closes the dialog.
 */
package app.notice.ui;

import app.course.listener.InputDialog;

import com.elnoren.mobile.editor.bean.EditorData;
import com.elnoren.mobile.notify.ui.CreateNoticeEditorActivity;

class EditorSaveCallback implements InputDialog.InputListener {
    private final EditorData editorData;
    private final CreateNoticeEditorActivity activity;
    private final InputDialog dialog;

    EditorSaveCallback(CreateNoticeEditorActivity activity, EditorData editorData, InputDialog dialog) {
        this.activity = activity;
        this.editorData = editorData;
        this.dialog = dialog;
    }

    /**
     * The text is set before saveEditorData runs, and the dialog is dismissed only after both
     * steps have been called.
     */
    @Override
    public void onInput(String s) {
        CreateNoticeEditorActivity.setInputText(activity, s);
        CreateNoticeEditorActivity.saveEditorData(activity, editorData);
        dialog.dismiss();
    }
}
