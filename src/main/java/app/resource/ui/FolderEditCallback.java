/*
 * Copies an edit made on a folder copy onto the real folder resource, then closes the editor
 * activity in both branches. The boolean reports whether a real folder was there to update.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ResourceFolderEditorActivity;
import app.mobile.module.resource.ResourceFolderManager;

import app.common.json.GsonHolder;

public class FolderEditCallback implements ResourceFolderManager.EditCallback {
    public final ResourceFolderEditorActivity activity;

    public FolderEditCallback(ResourceFolderEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFolderEdited(Resource folder, Resource realFolder) {
        if (realFolder != null) {
            // Only the name and share type are copied; the real folder's content JSON is then
            // rewritten from its own FolderInfo so the stored text matches the changed object.
            FolderInfo info = (FolderInfo) realFolder.getContents();
            info.setFolderName(((FolderInfo)folder.getContents()).getFolderName());
            info.setShareType(((FolderInfo)folder.getContents()).getShareType());
            realFolder.setContent(GsonHolder.get().toJson(info));
            activity.finish();
            return true;
        } else {
            activity.finish();
            return false;
        }
    }

}
