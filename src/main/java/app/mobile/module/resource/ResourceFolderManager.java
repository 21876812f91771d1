package app.mobile.module.resource;

import app.resource.ui.ResourceOperations;

/**
 * The user's resource folders as the folder editors see them.
 */
public class ResourceFolderManager {

    /** Told when a folder operation starts and how it ended. */
    public interface ResultCallback extends ResourceOperations.OperationCallback {
    }
}
