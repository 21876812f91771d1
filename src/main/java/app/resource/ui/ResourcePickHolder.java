package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

import java.util.List;

/**
 * The one screen waiting for materials picked from the resource library; the picker hands them
 * over with deliver.
 */
public class ResourcePickHolder {

    public interface ResourcesListener {
        void onResourcesReady(List<Resource> resources);
    }

    private static final ResourcePickHolder INSTANCE = new ResourcePickHolder();
    private ResourcesListener listener;

    public static ResourcePickHolder getInstance() {
        return INSTANCE;
    }

    public void setListener(ResourcesListener listener) {
        this.listener = listener;
    }

    public void deliver(List<Resource> resources) {
        if (listener != null) {
            listener.onResourcesReady(resources);
        }
    }
}
