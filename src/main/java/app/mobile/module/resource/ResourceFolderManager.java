package app.mobile.module.resource;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import java.util.ArrayList;
import java.util.List;

import app.resource.ui.ResourceManager2;
import app.resource.ui.ResourceOperations;

/**
 * The user's resource folders as the folder editors and the folder shelf see them: the top of
 * the user's tree (ResourceManager2), loaded anew on request.
 */
public class ResourceFolderManager {
    private static ResourceFolderManager instance;
    private long operationId;

    /** Told when a folder operation starts and how it ended. */
    public interface ResultCallback extends ResourceOperations.OperationCallback {
    }

    /**
     * Told once the server saved an edited folder: folder holds the new name and share scope,
     * realFolder is the tree's copy (null when the tree does not hold it); true when it was changed.
     */
    public interface EditCallback {
        boolean onFolderEdited(Resource folder, Resource realFolder);
    }

    /** Told when the folders start loading and what they hold once loaded. */
    public interface FolderLoadCallback {
        void onLoadStart();

        void onLoaded(long operationId, List<Resource> resources, Account account);
    }

    /** Copies a changed folder (src) into the tree's folder (dst); true when it was copied. */
    public interface ResourceUpdater {
        boolean update(Resource dst, Resource src);
    }

    /** Told when a change of the user's folders starts and how it ended. */
    public interface SubscribeCallback {
        void onStart();

        void onComplete(Context context, boolean succeed, String reason);
    }

    /** Told the account's stored folders (LoadAndDeliverTask). */
    public interface LoadCallback {
        void onLoaded(Context context, java.util.List resources, Account account);
    }

    private static final android.os.Handler MAIN = new android.os.Handler(android.os.Looper.getMainLooper());

    public static android.os.Handler getMainHandler() {
        return MAIN;
    }

    public static android.os.Handler getHandler() {
        return MAIN;
    }

    /** The account's folders kept on the device, read off the main thread; dropped once host is gone. */
    public void loadStoredFolders(Context context, Account account, Context host, LoadCallback callback) {
        new Thread(new app.resource.ui.LoadAndDeliverTask(this, context, account, host, callback)).start();
    }

    /**
     * Collects the resource into the folder cfid for owner on the server (FolderSyncTask); the
     * server's copy replaces the device's.
     */
    public void collectToDevice(final Context context, String owner, String unitId, Resource resource, long cfid,
                                final app.resource.ui.CollectItemHolder.Callback callback) {
        app.resource.ui.CollectItemHolder.Item item = new app.resource.ui.CollectItemHolder.Item(owner, unitId, resource, cfid);
        new Thread(new app.resource.ui.FolderSyncTask(new app.resource.ui.CollectItemHolder(item,
                new app.resource.ui.CollectItemHolder.Callback() {
                    @Override
                    public void onResourceIdentified(String uid, String cataid, String key) {
                        app.core.mobile.resource.data.ResourceStore.getInstance(context).remove(uid, cataid, key);
                        callback.onResourceIdentified(uid, cataid, key);
                    }

                    @Override
                    public void onResourceLoaded(Resource res) {
                        app.core.mobile.resource.data.ResourceStore.getInstance(context).update(res);
                        callback.onResourceLoaded(res);
                    }

                    @Override
                    public void onCollected(int result) {
                        callback.onCollected(result);
                    }
                }))).start();
    }

    public static synchronized ResourceFolderManager getInstance() {
        if (instance == null) {
            instance = new ResourceFolderManager();
        }
        return instance;
    }

    public static ResourceFolderManager with(Context context) {
        return getInstance();
    }

    /** The folders at the top of the user's tree, once loaded. */
    public void loadFolders(Context context, final FolderLoadCallback callback) {
        final long id = ++operationId;
        callback.onLoadStart();
        final ResourceManager2 manager = ResourceManager2.getInstance();
        manager.addFolderChangeListener(new ResourceManager2.FolderChangeListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoadFinished(boolean success) {
                manager.removeFolderChangeListener(this);
                List<Resource> top = manager.getRootFolder().getSubResource();
                callback.onLoaded(id, top == null ? new ArrayList<Resource>() : new ArrayList<>(top),
                        AccountManager.getInstance().getAccount());
            }
        });
        manager.refresh(context);
    }

    public void refreshFolders(Context context) {
        ResourceManager2.getInstance().refresh(context);
    }

    public void syncFolders(Context context) {
        refreshFolders(context);
    }
}
