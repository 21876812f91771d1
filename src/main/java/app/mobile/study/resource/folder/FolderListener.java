package app.mobile.study.resource.folder;

import com.elnoren.mobile.resource.Resource;

/**
 * Listeners of the user's resource folders.
 */
public interface FolderListener {

    /** A subscription (a resource of the user's tree, by its id) has been loaded. */
    interface LoadListener {
        void onLoaded(long subscribeId, Resource resource);
    }
}
