/*
 * Resource picker callback that turns the picked resources into upload items on the UploadFragment
 * and then starts the upload.
 */
package app.filepicker.ui;

import com.elnoren.mobile.resource.Resource;

import app.mobile.feature.resource.ResourceSelector;

import java.util.List;

public class ResourceLoadListener implements ResourceSelector.Callback {

    public final UploadFragment owner;

    public ResourceLoadListener(UploadFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResourcesSelected(List<Resource> result) {
        // A null or empty selection does nothing, so no upload is started.
        if (result != null && !result.isEmpty()) {
            List items = UploadFragment.toUploadList(owner, result);
            // The items are set before startUpload is called. startUpload receives the task ids,
            // user id, folder id, category and page flag, all read from the fragment.
            owner.setUploadItems(items);
            owner.startUpload(UploadFragment.getTaskIds(owner),
                    UploadFragment.getUserId(owner),
                    UploadFragment.getFolderId(owner),
                    UploadFragment.getCategory(owner),
                    UploadFragment.getPageFlag(owner)
            );
        }
    }
}
