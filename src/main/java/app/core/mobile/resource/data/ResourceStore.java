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

    public static ResourceStore getInstance(android.content.Context context) {
        return getInstance();
    }

    /** The loaded copy of the resource takes the order; true when it changed. */
    public boolean updateOrder(com.elnoren.mobile.resource.Resource resource, int order) {
        com.elnoren.mobile.resource.Resource held = ResourceManager2.getInstance().findResource(resource.getCataid(), resource.getKey());
        if (held == null || held.getOrder() == order) {
            return false;
        }
        held.setOrder(order);
        return true;
    }

    /** The user's loaded resource leaves its folder. */
    public void remove(String uid, String cataid, String key) {
        com.elnoren.mobile.resource.Resource held = ResourceManager2.getInstance().findResource(cataid, key);
        if (held != null && held.getParent() != null && held.getParent().getSubResource() != null) {
            held.getParent().getSubResource().remove(held);
        }
    }

    public void refresh() {
        ResourceManager2.getInstance().refresh(AppContext.get());
    }
}
