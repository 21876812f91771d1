package app.mobile.main.resource.order;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;

import app.resource.ui.ResourceManager2;

/**
 * Orders of the user's resources: a resource put somewhere new goes after all the others.
 */
public class OrderManager {
    private static OrderManager instance;

    public static synchronized OrderManager getInstance(Context context) {
        if (instance == null) {
            instance = new OrderManager();
        }
        return instance;
    }

    /** One more than the highest order in the user's loaded resources. */
    public int getNextOrder() {
        return maxOrder(ResourceManager2.getInstance().getRootFolder()) + 1;
    }

    private static int maxOrder(Resource resource) {
        int max = resource.getOrder();
        if (resource.getSubResource() != null) {
            for (Resource child : resource.getSubResource()) {
                max = Math.max(max, maxOrder(child));
            }
        }
        return max;
    }
}
