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
    private boolean loading;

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
        if (!force && rootFolder != null) {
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
        String url = ApiUrls.getUserResourcesUrl(AccountManager.getInstance().getAccount().getUid());
        new Thread(new DataLoadTask(this, url, context.getApplicationContext(), new Result())).start();
    }

    public void refresh(Context context) {
        load(context, true);
    }

    /** On the UI thread, once a load ended: a built tree replaces the old one. */
    void onLoaded(Resource root, Result result) {
        loading = false;
        if (root != null) {
            rootFolder = root;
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
