/*
 * Reacts to upload item events for the upload list screen; start and failure events do nothing.
 */
package dalnetia.callbacks;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.mobile.clouddisk.ui.UploadListActivity;

import app.core.mobile.clouddisk.CloudUploader.ImportItemCallback;

public class UploadItemListener implements ImportItemCallback {

    public final UploadListActivity activity;

    public UploadItemListener(UploadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted(ImportFileInfo i) {
        // Do nothing
    }

    @Override
    public void onFailed(ImportFileInfo i) {
        // Do nothing
    }

    @Override
    public void onFinished(ImportFileInfo i) {
        // The finished item is removed from the uploading list before the added count, hint text
        // and adapter are updated.
        UploadListActivity.getUploadingList(activity).remove(i);
        UploadListActivity.updateItemAdded(activity);
        UploadListActivity.updateHintText(activity);
        UploadListActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
