package app.resource.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ApiUrls;
import app.core.AppContext;
import app.common.json.GsonHolder;

/**
 * The user's own resources ("my subjects"): loaded from the server as a flat list and kept as a
 * folder tree under a root folder; stick, unstick and delete go to the server and then change the
 * tree. Screens hear of loads through their listeners, on the UI thread.
 */
public class ResourceManager2 {
    private static ResourceManager2 instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<FolderChangeListener> folderChangeListeners = new HashSet<>();
    private final Set<ResourceRequestListener> requestListeners = new HashSet<>();
    private final Set<DataListener> dataListeners = new HashSet<>();
    private ResourceUpdateListener resourceUpdateListener;
    private Resource rootFolder;
    /** The tree came from the server (getRootFolder makes an empty one before any load). */
    private boolean loaded;
    private boolean loading;
    private String ownerUid;
    private String loadUid;

    public interface FolderChangeListener {
        void onStart();

        void onLoadFinished(boolean success);
    }

    public interface ResourceRequestListener {
        void onStart();

        void onSuccess(String result);

        void onLoadError(String error);
    }

    /** Told when the tree changed without a load: a resource stuck, unstuck or deleted. */
    public interface DataListener {
        void onDataChanged();
    }

    /** Told when resources were moved elsewhere, so the list must be loaded anew. */
    public interface ResourceUpdateListener {
        void onResourceUpdated();
    }

    /** Told of the outcome of sticking or unsticking a resource of the folder. */
    public interface DataRefreshListener {
        void onRefresh(Resource folder, Result result);
    }

    public interface Callback {
        void onResult(Resource resource, Result result);
    }

    public interface ResultCallback {
        void onResult(Resource resource, Result result);
    }

    /** Told when an operation on a resource starts and how it ended. */
    public interface ResourceOperationCallback {
        void onStart(Resource resource);

        void onResult(Resource resource, Result result);
    }

    /** The resources an operation works on, and the folder tree they belong to. */
    public interface ResourceListSource {
        List<Resource> getResources();

        Resource getFolderResource();
    }

    /** Told of changes to the resources a screen shows. */
    public interface ResourceChangeCallback {
        void onOperationDone();

        void onResourceAdded(Resource resource);

        void onResourcesRemoved(List<Resource> resources);

        void onResourceUpdated(Resource resource);

        void onResourcesMoved(Resource target, List<Resource> resources);

        void onResourceReplaced(Resource oldValue, Resource newValue);
    }

    /** Told when a load of the user's resources starts and ends. */
    public interface ResourceSyncCallback {
        void onStart();

        void onSyncFinished(boolean success);
    }

    public static synchronized ResourceManager2 getInstance() {
        if (instance == null) {
            instance = new ResourceManager2();
        }
        return instance;
    }

    public static Handler getHandler(ResourceManager2 manager) {
        return manager.handler;
    }

    /** The root of the tree: a folder (100000017) whose cfid is -1, "my collection". */
    public static Resource createRootResource() {
        Resource root = new Resource();
        root.setCataid(ResourceParser.CATA_RESOURCE_FOLDER);
        FolderInfo info = new FolderInfo();
        info.setCfid(-1L);
        info.setFolderName(AppContext.get().getString(R.string.res_root_folder));
        root.setContent(GsonHolder.get().toJson(info));
        root.setSubResource(new ArrayList<Resource>());
        return root;
    }

    public static void buildResourceTree(Resource root, List<Resource> resources) {
        CourseResourceManager.attachChildren(root, new ArrayList<>(resources));
    }

    /**
     * Reads the loaded list ({"result":1,"channelList":[...]}) into the result's data, each
     * resource owned by the account.
     */
    public static void saveResult(ResourceManager2 manager, Context context, Account account, Result result) throws Exception {
        DataParser.parseResultStatus(context, result);
        if (result.getStatus() == 1) {
            List<Resource> resources = new ArrayList<>();
            ResourceParser.fillResources(resources, new JSONObject(result.getRawData()).optJSONArray("channelList"));
            for (Resource resource : resources) {
                resource.setOwner(account.getUid());
            }
            result.setData(resources);
        }
    }

    public void addFolderChangeListener(FolderChangeListener listener) {
        folderChangeListeners.add(listener);
    }

    public void removeFolderChangeListener(FolderChangeListener listener) {
        folderChangeListeners.remove(listener);
    }

    public void addResourceRequestListener(ResourceRequestListener listener) {
        requestListeners.add(listener);
    }

    public void removeResourceRequestListener(ResourceRequestListener listener) {
        requestListeners.remove(listener);
    }

    public void addDataListener(DataListener listener) {
        dataListeners.add(listener);
    }

    public void removeDataListener(DataListener listener) {
        dataListeners.remove(listener);
    }

    public void setResourceUpdateListener(ResourceUpdateListener listener) {
        resourceUpdateListener = listener;
    }

    /**
     * Loads the user's resources, unless a load is running; without force a loaded tree is shown
     * as it is. Guests have none.
     */
    public void load(Context context, boolean force) {
        if (AccountManager.getInstance().isGuest() || loading) {
            return;
        }
        if (!force && rootFolder != null && loaded) {
            Result result = new Result();
            result.setStatus(1);
            onLoaded(rootFolder, result);
            return;
        }
        loading = true;
        for (ResourceRequestListener listener : new ArrayList<>(requestListeners)) {
            listener.onStart();
        }
        for (FolderChangeListener listener : new ArrayList<>(folderChangeListeners)) {
            listener.onStart();
        }
        loadUid = AccountManager.getInstance().getAccount().getUid();
        String url = ApiUrls.getUserResourcesUrl(loadUid);
        new Thread(new DataLoadTask(this, url, context.getApplicationContext(), new Result())).start();
    }

    /** The top of the tree the folder belongs to. */
    public static Resource findFolderRoot(Resource folder) {
        Resource root = folder;
        while (root != null && root.getParent() != null) {
            root = root.getParent();
        }
        return root;
    }

    /** The folder screens start from: the root of the user's tree. */
    public Resource getCurrentFolder() {
        return getRootFolder();
    }

    /** The tree belongs to one user: another user's uid drops it. */
    public void setUid(String uid) {
        if (rootFolder != null && !uid.equals(ownerUid)) {
            clearCache();
        }
        ownerUid = uid;
    }

    /** The tree's copy of the resource takes its folder and order. */
    public void setResource(Resource resource) {
        Resource held = findResource(resource.getCataid(), resource.getKey());
        if (held != null && held != resource) {
            held.setCfid(resource.getCfid());
            held.setOrder(resource.getOrder());
        }
    }

    /** Drops the loaded tree, so the next load reads the server's state. */
    public void clearCache() {
        rootFolder = null;
        loaded = false;
    }

    /** Moved resources leave their folders in the tree and go into the target folder. */
    public void addResources(Resource target, List<Resource> resources) {
        for (Resource resource : resources) {
            place(target, resource);
        }
        notifyResourceUpdated();
    }

    public void updateResource(Resource target, Resource resource) {
        place(target, resource);
        notifyResourceUpdated();
    }

    /** Resources the tree does not hold yet go into its root folder. */
    public void saveResources(List<Resource> resources) {
        for (Resource resource : resources) {
            if (findResource(resource.getCataid(), resource.getKey()) == null) {
                place(getRootFolder(), resource);
            }
        }
        notifyDataChanged();
    }

    private void place(Resource target, Resource resource) {
        Resource held = findResource(resource.getCataid(), resource.getKey());
        if (held == null) {
            held = resource;
        } else if (held.getParent() != null) {
            held.getParent().getSubResource().remove(held);
        }
        held.setCfid(FolderHelper.getFolderInfo(target).getCfid());
        held.setParent(target);
        if (target.getSubResource() == null) {
            target.setSubResource(new ArrayList<Resource>());
        }
        target.getSubResource().add(held);
    }

    private void notifyResourceUpdated() {
        if (resourceUpdateListener != null) {
            resourceUpdateListener.onResourceUpdated();
        }
    }

    /** Moves the resources into the target folder on the server; the callback hears on the UI thread. */
    public void moveResources(Context context, final Resource target, final List<Resource> resources,
                              final ResourceOperationCallback callback) {
        callback.onStart(target);
        ResourceOperations.addResourcesToFolder(context, AccountManager.getInstance().getAccount(), 1, target, null,
                resources, resources, new ResourceOperations.OperationCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResult(Result result) {
                        callback.onResult(target, result);
                    }
                }, null, null);
    }

    /** Saves the folder's resources in the order given; the tree takes it once the server did. */
    public void saveOrder(Context context, Resource folder, final List<Resource> ordered, final ResourceOperationCallback callback) {
        try {
            Charset utf8 = Charset.forName("UTF-8");
            org.json.JSONArray data = new org.json.JSONArray();
            for (Resource resource : ordered) {
                data.put(new JSONObject().put("cataid", resource.getCataid()).put("key", resource.getKey()));
            }
            MultipartEntity entity = new MultipartEntity();
            entity.addPart("uid", new StringBody(AccountManager.getInstance().getAccount().getUid(), utf8));
            entity.addPart("data", new StringBody(data.toString(), utf8));
            callback.onStart(folder);
            new Thread(new LoadTask(this, context.getApplicationContext(), ApiUrls.getSaveOrderUrl(), entity, new ResultCallback() {
                @Override
                public void onResult(Resource res, Result result) {
                    if (result.getStatus() == 1) {
                        for (int i = 0; i < ordered.size(); i++) {
                            ordered.get(i).setOrder(i);
                        }
                    }
                    callback.onResult(res, result);
                }
            }, folder)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refresh(Context context) {
        load(context, true);
    }

    /** On the UI thread, once a load ended: a built tree replaces the old one, unless it was loaded for another user. */
    void onLoaded(Resource root, Result result) {
        loading = false;
        if (root != null && !loadUid.equals(AccountManager.getInstance().getAccount().getUid())) {
            load(AppContext.get(), true);
            if (loading) {
                return;
            }
            root = null;
            result.setStatus(0);
        }
        if (root != null) {
            rootFolder = root;
            loaded = true;
        }
        boolean success = result.getStatus() == 1;
        for (ResourceRequestListener listener : new ArrayList<>(requestListeners)) {
            if (success) {
                listener.onSuccess(result.getRawData());
            } else {
                listener.onLoadError(result.getMessage());
            }
        }
        for (FolderChangeListener listener : new ArrayList<>(folderChangeListeners)) {
            listener.onLoadFinished(success);
        }
    }

    public Resource getRootFolder() {
        if (rootFolder == null) {
            rootFolder = createRootResource();
        }
        return rootFolder;
    }

    public Resource findResource(String cataid, String key) {
        return CourseResourceManager.findResource(getRootFolder(), cataid, key);
    }

    public void deleteResource(Context context, Resource resource, Callback callback) {
        String url = ApiUrls.getDeleteUserResourceUrl(AccountManager.getInstance().getAccount().getUid(),
                resource.getKey(), resource.getCataid());
        new Thread(new ResourceLoadTask(this, context.getApplicationContext(), url, new DeleteCallback(callback), resource)).start();
    }

    public void stick(Context context, Resource folder, Resource resource, DataRefreshListener listener) {
        setTopsign(context, folder, resource, 1, listener);
    }

    public void unstick(Context context, Resource folder, Resource resource, DataRefreshListener listener) {
        setTopsign(context, folder, resource, 0, listener);
    }

    private void setTopsign(Context context, final Resource folder, Resource resource, final int topsign,
                            final DataRefreshListener listener) {
        try {
            Charset utf8 = Charset.forName("UTF-8");
            MultipartEntity entity = new MultipartEntity();
            entity.addPart("uid", new StringBody(AccountManager.getInstance().getAccount().getUid(), utf8));
            entity.addPart("cataid", new StringBody(resource.getCataid(), utf8));
            entity.addPart("key", new StringBody(resource.getKey(), utf8));
            entity.addPart("topsign", new StringBody("" + topsign, utf8));
            new Thread(new LoadTask(this, context.getApplicationContext(), ApiUrls.getStickResourceUrl(), entity, new ResultCallback() {
                @Override
                public void onResult(Resource res, Result result) {
                    if (result.getStatus() == 1) {
                        res.setTopsign(topsign);
                        notifyDataChanged();
                    }
                    if (listener != null) {
                        listener.onRefresh(folder, result);
                    }
                }
            }, resource)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyDataChanged() {
        for (DataListener listener : new ArrayList<>(dataListeners)) {
            listener.onDataChanged();
        }
    }

    /** A deleted resource leaves its folder before the caller hears of it. */
    private class DeleteCallback implements Callback {
        private final Callback callback;

        DeleteCallback(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(Resource resource, Result result) {
            if (result.getStatus() == 1) {
                Resource held = findResource(resource.getCataid(), resource.getKey());
                if (held != null && held.getParent() != null) {
                    held.getParent().getSubResource().remove(held);
                }
                notifyDataChanged();
            }
            if (callback != null) {
                callback.onResult(resource, result);
            }
        }
    }
}
