package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;

import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

import java.util.List;

import app.attachment.NoteAttachmentFactory;
import com.elnoren.mobile.forward.SourceData;

/**
 * The user's resource folders: the root folder that collected resources go into when no other is
 * picked.
 */
public class FolderOperations {
    private static FolderOperations instance;
    private final Context context;

    private FolderOperations(Context context) {
        this.context = context;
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
