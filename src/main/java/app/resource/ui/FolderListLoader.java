/*
 * Reads one folder's resources from ResourceStore on a new thread, by the signed-in account's uid
 * and the folder's cfid, then posts a ListCallbackTask holding this loader and the list to the
 * main handler of FolderOperations. The fields are public and final, so that task can read the
 * activity, folder, page and callback that were asked for.
 */
package app.resource.ui;

import android.app.Activity;

import com.elnoren.mobile.resource.Resource;

import java.util.List;

import app.core.mobile.resource.data.ResourceStore;

/** One folder's stored resources, read off the main thread, for the activity that asked. */
public class FolderListLoader {

    public interface Callback {
        void onListLoaded(Resource folder, List list, int page);
    }

    public final Activity activity;
    public final Resource folder;
    public final int page;
    public final Callback callback;

    public FolderListLoader(Activity activity, Resource folder, int page, Callback callback) {
        this.activity = activity;
        this.folder = folder;
        this.page = page;
        this.callback = callback;
    }

    public void load() {
        new Thread(() -> {
            List<Resource> list = ResourceStore.getInstance(activity).queryByFolder(
                    FolderOperations.getAccount().getUid(), FolderHelper.getFolderInfo(folder).getCfid());
            // The result is posted, not delivered here, so the callback runs on the main thread.
            FolderOperations.getMainHandler().post(new ListCallbackTask(this, list));
        }).start();
    }
}
