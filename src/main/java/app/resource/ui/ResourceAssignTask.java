/*
 * Background job that gives a set of live resources, plus everything nested in their folders, the
 * given owner uid and unit id, then saves them and posts the list to the main handler. It loads
 * every locally stored resource of that owner and matches each live resource to a local one by
 * cataid and key. It then walks folders breadth-first with a queue, collecting local entries whose
 * cfid equals the folder's cfid. Each matched local entry is removed from the working list, so no
 * entry is collected twice.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

import app.common.util.StringUtils;
import app.core.mobile.resource.data.ResourceStore;

public class ResourceAssignTask implements Runnable {
    public final FolderOperations resourceManager;
    public final Context context;
    public final String ownerUid;
    public final List resources;
    public final String unitId;
    public final Context appContext;
    public final FolderOperations.FolderListener callback;

    public ResourceAssignTask(
            FolderOperations resourceManager, Context context, String uid,
            List resources, String unitId, Context appContext, FolderOperations.FolderListener callback) {

        this.resourceManager = resourceManager;
        this.context = context;
        this.ownerUid = uid;
        this.resources = resources;
        this.unitId = unitId;
        this.appContext = appContext;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<Resource> updated = new ArrayList<>();
        ResourceStore store = ResourceStore.getInstance(context);
        List<Resource> fetched = store.queryByOwner(ownerUid);
        Queue<Resource> folderQueue = new ArrayDeque<>();
        // For each live resource the first local entry with an equal cataid and key is taken. An
        // entry with an equal cataid but a different key is skipped, and the search continues.
        for (Resource liveResource : (List<Resource>) this.resources) {
            Iterator it = fetched.iterator();
            while (it.hasNext()) {
                Resource localResource = (Resource) it.next();
                if (StringUtils.isEqual(liveResource.getCataid(), localResource.getCataid())) {
                    if (!StringUtils.isEqual(liveResource.getKey(), localResource.getKey())) {
                        continue;
                    }
                    liveResource.setOwner(ownerUid);
                    liveResource.setUnitId(unitId);
                    updated.add(liveResource);
                    // Only folders are queued, because only their contents point to children that
                    // still need collecting.
                    if (StringUtils.isEqual(liveResource.getCataid(), ResourceParser.CATA_RESOURCE_FOLDER)) {
                        folderQueue.add(liveResource);
                    }
                    it.remove();
                    break;
                }
            }
        }
        // 依次处理文件夹中的子资源
        while (folderQueue.size() != 0) {
            // The folder's contents are cast to folder info to read the cfid its children carry.
            // Nested folders are queued too, so folder A holding folder B holding file C is
            // collected in the order A, B, C.
            FolderInfo folder = (FolderInfo) folderQueue.poll().getContents();
            Iterator<Resource> leaves = fetched.iterator();
            while (leaves.hasNext()) {
                Resource leaf = leaves.next();
                if (leaf.getCfid() == folder.getCfid()) {
                    leaf.setOwner(ownerUid);
                    leaf.setUnitId(unitId);
                    updated.add(leaf);
                    if (StringUtils.isEqual(leaf.getCataid(), ResourceParser.CATA_RESOURCE_FOLDER)) {
                        folderQueue.add(leaf);
                    }
                    // Removing the leaf keeps later folder passes from matching it again and
                    // shortens each following scan.
                    leaves.remove();
                }
            }
        }

        // Every change is saved in one call after both phases, and the same list is then sent to
        // the main thread.
        store.saveAll(updated);
        // 通知界面
        FolderOperations.getMainHandler().post(new AssignResultPost(this, updated));
    }
}
