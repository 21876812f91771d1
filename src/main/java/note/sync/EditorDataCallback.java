package note.sync;

import com.elnoren.mobile.editor.bean.EditorData;

import java.util.List;
import java.util.UUID;

import app.editor.support.SyncTaskRunner;

/**
 * Takes the synced editor content into the data (a new content gets its id here), then wakes the
 * caller that NoteEditorHelper holds. A failed sync leaves the data as it was.
 */
public class EditorDataCallback implements SyncTaskRunner.Callback {
    public final NoteEditorHelper helper;
    public final EditorData data;

    public EditorDataCallback(NoteEditorHelper helper, EditorData data) {
        this.helper = helper;
        this.data = data;
    }

    @Override
    public void onSuccess(String htmlContent, List<String> images) {
        synchronized (data) {
            data.setNoteContent(htmlContent);
            data.setAttachmentList(images);
            if (data.getId() == null) {
                data.setId(UUID.randomUUID().toString());
            }
            NoteEditorHelper.setWaiting(helper, false);
            data.notifyAll();
        }
    }

    @Override
    public void onFailure() {
        synchronized (data) {
            NoteEditorHelper.setWaiting(helper, false);
            data.notifyAll();
        }
    }
}
