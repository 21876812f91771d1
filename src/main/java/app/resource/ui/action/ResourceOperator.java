package app.resource.ui.action;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;

import app.resource.ui.ResourceManager2;
import app.resource.ui.ResourceOperations;

/**
 * Applies a changed resource (a renamed folder) to the user's resource tree.
 */
public class ResourceOperator {
    /** Told when an operation on resources starts and how it ended. */
    public interface OperationCallback extends ResourceOperations.OperationCallback {
    }

    public ResourceOperator(Context context) {
    }

    public void update(Resource resource) {
        Resource held = ResourceManager2.getInstance().findResource(resource.getCataid(), resource.getKey());
        if (held != null && held != resource) {
            held.setContent(resource.getContent());
            held.setContents(null);
        }
    }
}
