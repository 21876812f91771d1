/*
 * Updater for ResourceFolderManager. It copies the edited folder name and share type from the
 * create-folder activity into a resource's folder contents, then writes those contents back as
 * JSON.
 */
package app.resource.folder.listener;

import app.mobile.module.resource.ResourceFolderManager;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.CreateFolderActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.common.json.GsonHolder;

@NBSInstrumented
public class FolderContentUpdater implements ResourceFolderManager.ResourceUpdater {
    public final CreateFolderActivity activity;

    public FolderContentUpdater(CreateFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean update(Resource dst, Resource src) {
        FolderInfo content = (FolderInfo) src.getContents();
        content.setFolderName(CreateFolderActivity.getFolderInfo(this.activity).getFolderName());
        content.setShareType(CreateFolderActivity.getFolderInfo(this.activity).getShareType());
        src.setContent(GsonHolder.get().toJson(content));
        return true;
    }
}
