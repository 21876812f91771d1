package app.editor.event;

import android.content.Context;

import com.elnoren.libhtmleditor.bean.EditingItemStatus;

/**
 * Posted on the EventBus when the formatting at the editor's cursor changed.
 */
public class EditingStatusEvent {
    private final Context context;
    private final EditingItemStatus status;

    public EditingStatusEvent(Context context, EditingItemStatus status) {
        this.context = context;
        this.status = status;
    }

    public Context getContext() {
        return context;
    }

    public EditingItemStatus getStatus() {
        return status;
    }
}
