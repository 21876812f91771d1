/*
 * Handles the save-draft dialog's three outcomes for one editor snapshot: save calls saveNotice
 * with the stored data and true, discard finishes the activity, and cancel does nothing, so the
 * editor stays open.
 */
package app.notice.ui;

import com.elnoren.mobile.editor.bean.EditorData;
import com.elnoren.mobile.notify.ui.CreateNoticeEditorActivity;

import app.notice.widget.SaveDraftDialog;

public class EditorActionCallback implements SaveDraftDialog.OnActionListener {
    public final CreateNoticeEditorActivity activity;
    public final EditorData data;

    public EditorActionCallback(CreateNoticeEditorActivity activity, EditorData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onSave() {
        CreateNoticeEditorActivity.saveNotice(activity, data, true);
    }

    @Override
    public void onDiscard() {
        activity.finish();
    }

    @Override
    public void onCancel() {

    }
}
