package app.mobile.module.resource;

import com.elnoren.mobile.resource.Resource;

import app.resource.ui.ResourceOperations;

/**
 * The user's resource folders as the folder editors see them.
 */
public class ResourceFolderManager {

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
}
