package app.editor.status;

import android.content.Context;

import com.elnoren.libhtmleditor.bean.EditingItemStatus;

/**
 * Keeps the last formatting status that the editor reported, for the toolbar to show.
 */
public class EditingStatusManager {
    private static EditingStatusManager instance;
    private EditingItemStatus status;

    public static synchronized EditingStatusManager getInstance(Context context) {
        if (instance == null) {
            instance = new EditingStatusManager();
        }
        return instance;
    }

    public void updateStatus(EditingItemStatus status) {
        this.status = status;
    }

    public EditingItemStatus getStatus() {
        return status;
    }
}
