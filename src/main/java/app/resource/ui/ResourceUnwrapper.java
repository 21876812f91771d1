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

    /** The puid that a resource's content names as its publisher (its "puid", or its URL's), or null. */
    public static String getCreatorPuid(String content) {
        try {
            return new org.json.JSONObject(content).optString("puid", null);
        } catch (Exception e) {
            return ContentDecoder.extractPuid(content);
        }
    }
}
