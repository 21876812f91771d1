package app.core.mobile.resource.data;

import app.core.AppContext;
import app.resource.ui.ResourceManager2;

/**
 * The user's stored resources; refresh loads them from the server again.
 */
public class ResourceStore {
    private static ResourceStore instance;

    public static synchronized ResourceStore getInstance() {
        if (instance == null) {
            instance = new ResourceStore();
        }
        return instance;
    }

    public void refresh() {
        ResourceManager2.getInstance().refresh(AppContext.get());
    }
}
