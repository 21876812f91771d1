/*
 * Completion handler for saving resources into a folder. On status 1 it sets the folder's cfid on
 * each resource, applies the folder's share type to subfolders, renumbers their order at the end
 * of the store, and updates each one. It then posts a FolderSaveResultTask with the result and
 * context to the main handler. On failure only the message is set.
 */
package app.resource.ui;

import app.common.util.StringUtils;
import app.core.mobile.resource.data.ResourceStore;

import android.content.Context;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.DataLoadThread;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import java.util.List;

public class ResourceSaveListener implements DataLoadThread.OnCompleteListener {

    public final FolderOperations folderManager;
    public final List             resources;
    public final Resource         folderResource;
    public final FolderOperations.FolderCallback  callback;

    public ResourceSaveListener(FolderOperations folderManager, List resources, Resource folderResource,
                                FolderOperations.FolderCallback callback) {
        this.folderManager = folderManager;
        this.resources = resources;
        this.folderResource = folderResource;
        this.callback = callback;
    }

    @Override
    public void onCompleteInBackground(Context context, boolean isParseData, int id, Result result) {
        // Status is parsed only when the thread reports parsed data; status 1 then counts as
        // success.
        if (isParseData) {
            DataParser.parseResultStatus(context, result);
        }
        if (result.getStatus() == 1) {
            result.setMessage("操作成功");
            // Orders run from count minus the number of resources up to count minus one, so these
            // resources take the last slots. For example, a count of 10 with 3 resources gives
            // orders 7, 8 and 9.
            int order = ResourceStore.getInstance(context).getCount() - resources.size();
            for (int j = 0; j < resources.size(); j++) {
                Resource resource = (Resource) resources.get(j);
                resource.setCfid(((FolderInfo) folderResource.getContents()).getCfid());

                // Share type is applied only to folder resources, and only when the target cfid is
                // not -1.
                if (StringUtils.isEqual(resource.getCataid(), ResourceParser.CATA_RESOURCE_FOLDER)
                        && ((FolderInfo) folderResource.getContents()).getCfid() != -1) {
                    folderManager.applyShareType(context, resource, ((FolderInfo) folderResource
                            .getContents()).getShareType());
                }
                resource.setOrder(order++);
                ResourceStore.getInstance(context).update(resource);
            }
        } else {
            result.setMessage("操作失败");
        }
        // Posted on both success and failure, so the main-thread side receives the result with its
        // message either way.
        FolderOperations.getMainHandler().post(new FolderSaveResultTask(this, result, context));
    }
}
