package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;

import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.DataLoadThread;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ApiUrls;
import app.core.mobile.resource.data.ResourceStore;
import app.common.json.GsonHolder;

import app.attachment.NoteAttachmentFactory;
import com.elnoren.mobile.forward.SourceData;

/**
 * The user's resource folders: the root folder that collected resources go into when no other is
 * picked.
 */
public class FolderOperations {
    private static FolderOperations instance;
    private final Context context;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static boolean loggedIn;
    private static boolean refreshing;
    private TreeCallback treeCallback;

    private FolderOperations(Context context) {
        this.context = context;
    }

    /** Told the stored resources of an account. */
    public interface FolderCallback {
        void onLoaded(Context context, List resources, Account account);

        /** How a move into a folder ended (its message "操作成功" or "操作失败"). */
        default void onSaved(Context context, Result result) {
        }
    }

    /** Told the stored resources of an account in one course. */
    public interface LoadCallback {
        void onResourcesLoaded(Context context, List resources, Account account);
    }

    /** Told the resources that took an owner and a unit. */
    public interface FolderListener {
        void onAssigned(List<Resource> resources);
    }

    /** Told the user's resources kept on the device (ResourceSelectFragment). */
    /** Hears the end of a folder operation: refresh, or the dialog dismissed. */
    public interface ResultListener {
        void onRefresh();

        void onDismiss();
    }

    public interface ResourceListListener {
        void onResult(Context context, List<Resource> resources, Account account);

        void onCancel();
    }

    /** The signed-in user's resources kept on the device, on the main thread. */
    public void loadResourceList(final Context context, final ResourceListListener listener) {
        final Account account = getAccount();
        EXECUTOR.execute(() -> {
            final List<Resource> list = ResourceStore.getInstance(context).queryByOwner(account.getUid());
            MAIN.post(() -> listener.onResult(context, list, account));
        });
    }

    /** Told the tree built from the device's stored resources. */
    public interface TreeCallback {
        void onTreeLoaded(Resource root);
    }

    public static Handler getMainHandler() {
        return MAIN;
    }

    public static Handler getHandler() {
        return MAIN;
    }

    public static Account getAccount() {
        return AccountManager.getInstance().getAccount();
    }

    public static Account getLoginAccount(Context context) {
        return getAccount();
    }

    public static void setLoggedIn(boolean value) {
        loggedIn = value;
    }

    public static boolean isLoggedIn(Context context) {
        return loggedIn;
    }

    public static void setRefreshing(Context context, boolean value) {
        refreshing = value;
    }

    public static FolderOperations getHelper(Context context) {
        return of(context);
    }

    public static Resource createRootResource() {
        return ResourceManager2.createRootResource();
    }

    public static void buildResourceTree(Resource root, List<Resource> resources) {
        ResourceManager2.buildResourceTree(root, resources);
    }

    /** Loads the user's tree from the server again. */
    public void refresh(Context context) {
        ResourceManager2.getInstance().refresh(context);
    }

    /** The account's stored resources, read off the main thread. */
    public void loadStoredResources(Context context, Account account, FolderCallback callback, Context host) {
        EXECUTOR.execute(new ResourceLoadTask2(this, context, account, callback, host));
    }

    /** The account's stored resources of one course. */
    public void loadCourseResources(Context context, Account account, String courseId, Context host, LoadCallback callback) {
        EXECUTOR.execute(new ResourceLoadTask3(this, context, account, courseId, host, callback));
    }

    /** The stored resources as a tree; with nothing stored, the server's are loaded and stored. */
    public void loadStoredTree(Context context, TreeCallback callback) {
        treeCallback = callback;
        EXECUTOR.execute(new LoadResourcesTask(this, context));
    }

    void onTreeLoaded(Resource root) {
        if (treeCallback != null) {
            treeCallback.onTreeLoaded(root);
        }
    }

    /** The stored resources among these (and all below their folders) take the owner and unit. */
    public void assignOwner(Context context, String uid, List<Resource> resources, String unitId, Context host,
                            FolderListener callback) {
        EXECUTOR.execute(new ResourceAssignTask(this, context, uid, resources, unitId, host, callback));
    }

    /** Loads the user's tree from the server and keeps its resources on the device. */
    public void loadFromServer(final Context context) {
        final ResourceManager2 manager = ResourceManager2.getInstance();
        MAIN.post(() -> {
            manager.addFolderChangeListener(new ResourceManager2.FolderChangeListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onLoadFinished(boolean success) {
                    manager.removeFolderChangeListener(this);
                    if (success) {
                        final List<Resource> all = new ArrayList<>();
                        collect(manager.getRootFolder(), all);
                        EXECUTOR.execute(() -> ResourceStore.getInstance(context).saveAll(all));
                    }
                }
            });
            manager.refresh(context);
        });
    }

    private static void collect(Resource folder, List<Resource> into) {
        if (folder.getSubResource() != null) {
            for (Resource child : folder.getSubResource()) {
                if (child.getOwner() == null) {
                    child.setOwner(getAccount().getUid());
                }
                into.add(child);
                collect(child, into);
            }
        }
    }

    /** A folder resource takes the share scope of the folder it goes into. */
    public void applyShareType(Context context, Resource resource, int shareType) {
        FolderInfo info = FolderHelper.getFolderInfo(resource);
        if (info != null) {
            info.setShareType(shareType);
            resource.setContent(GsonHolder.get().toJson(info));
            resource.setContents(info);
        }
    }

    /** Moves the resources into the folder on the server; the stored ones follow once it did. */
    public void moveToFolder(Context context, List<Resource> resources, Resource folder, FolderCallback callback) {
        try {
            Charset utf8 = Charset.forName("UTF-8");
            JSONArray data = new JSONArray();
            for (Resource resource : resources) {
                data.put(new JSONObject().put("cataid", resource.getCataid()).put("key", resource.getKey())
                        .put("content", resource.getContent()));
            }
            MultipartEntity entity = new MultipartEntity();
            entity.addPart("puid", new StringBody(getAccount().getPuid(), utf8));
            entity.addPart("cfid", new StringBody("" + FolderHelper.getFolderInfo(folder).getCfid(), utf8));
            entity.addPart("data", new StringBody(data.toString(), utf8));
            Bundle args = new Bundle();
            args.putString("apiUrl", ApiUrls.getMoveResourcesUrl());
            DataLoadThread thread = new DataLoadThread(context, 0, args, entity);
            thread.setOnCompleteListener(new ResourceSaveListener(this, resources, folder, callback));
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                Result result = new Result();
                result.setStatus(0);
                result.setMessage("操作失败");
                callback.onSaved(context, result);
            }
        }
    }

    public interface ShareCallback {
        void onShared(List<Resource> resources);
    }

    /** Told how adding resources to the default folder ended. */
    public interface AddCallback {
        void onAdded(Result result);
    }

    public static FolderOperations getInstance(Context context) {
        return of(context);
    }

    public static synchronized FolderOperations of(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new FolderOperations(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The folder that resources go into by default: the root of the user's folders, with the
     * folders below it once they are loaded.
     */
    public Resource getFolder() {
        return ResourceManager2.getInstance().getRootFolder();
    }

    /**
     * Forwards each resource.
     */
    public void shareResources(Context context, List<Resource> resources, ShareCallback callback) {
        for (Resource resource : resources) {
            SourceData data = new SourceData();
            data.setResource(resource);
            NoteAttachmentFactory.forward(context, data);
        }
        if (callback != null) {
            callback.onShared(resources);
        }
    }

    /** Adds the resources to the default folder on the server. */
    public void addToFolder(Context context, List<Resource> resources, final AddCallback callback) {
        ResourceOperations.addResourcesToFolder(context, AccountManager.getInstance().getAccount(), 1, getFolder(), null,
                resources, resources, new ResourceOperations.OperationCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResult(Result result) {
                        if (callback != null) {
                            callback.onAdded(result);
                        }
                    }
                }, null, null);
    }
}
