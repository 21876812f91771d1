/*
 * Handles the choices of a save-draft dialog in the notice editor, holding the editor activity and
 * the editor data to save. Cancel does nothing, and save delegates to the activity's static
 * saveDraft with true. Discard cancels any running task, deletes the stored draft by the
 * activity's draft id, posts an EmptyHolder event on the default EventBus and then finishes the
 * activity.
 */
package app.notice.ui;

import notice.model.EmptyHolder;
import app.notice.widget.SaveDraftDialog;

import com.elnoren.mobile.editor.bean.EditorData;
import com.elnoren.mobile.notify.ui.CreateNoticeEditorActivity;

import org.greenrobot.eventbus.EventBus;

public class EditorDraftCallback implements SaveDraftDialog.OnActionListener {
    public final CreateNoticeEditorActivity activity;
    public final EditorData data;

    public EditorDraftCallback(CreateNoticeEditorActivity activity, EditorData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onCancel() {
        // NA
    }

    @Override
    public void onSave() {
        CreateNoticeEditorActivity.saveDraft(activity, data, true);
    }

    @Override
    public void onDiscard() {
        // getTask can return null when no task exists, so cancel is called only after this check.
        if (null != CreateNoticeEditorActivity.getTask(activity)) {
            CreateNoticeEditorActivity.getTask(activity).cancel();
        }
        CreateNoticeEditorActivity.getDraftStore(activity).delete(
                CreateNoticeEditorActivity.getDraftId(activity));
        EventBus.getDefault().post(new EmptyHolder());
        activity.finish();
    }
}
