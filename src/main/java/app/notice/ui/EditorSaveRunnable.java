/*
 * Deferred call that saves the editor data through the activity's static saveNotice, forwarding
 * the draft flag unchanged; all three values are fixed when the runnable is built.
 */
package app.notice.ui;

import com.elnoren.mobile.editor.bean.EditorData;
import com.elnoren.mobile.notify.ui.CreateNoticeEditorActivity;

public class EditorSaveRunnable implements Runnable {

    public final CreateNoticeEditorActivity activity;
    public final EditorData data;
    public final boolean draft;

    public EditorSaveRunnable(CreateNoticeEditorActivity activity, EditorData data, boolean draft) {
        this.activity = activity;
        this.data = data;
        this.draft = draft;
    }

    @Override
    public void run() {
        CreateNoticeEditorActivity.saveNotice(activity, data, draft);
    }
}
