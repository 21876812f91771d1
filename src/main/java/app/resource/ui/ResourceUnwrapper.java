package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

/**
 * The typed content of a resource (course, class, folder ...).
 */
public final class ResourceUnwrapper {

    private ResourceUnwrapper() {
    }

    public static Object unwrap(Resource resource) {
        return resource.getContents();
    }
}
