package app.resource.ui;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

/**
 * Reads the folder side of a resource.
 */
public class FolderHelper {

    /**
     * The folder info of a folder resource, or null when the resource is no folder.
     */
    public static FolderInfo getFolderInfo(Resource resource) {
        Object contents = resource.getContents();
        return contents instanceof FolderInfo ? (FolderInfo) contents : null;
    }

    /** A resource from its JSON ({"cataid", "key", "cfid", "content", ...}), or null when it is none. */
    public static Resource parseResource(String json) {
        try {
            return ResourceParser.parse(new org.json.JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }
}
