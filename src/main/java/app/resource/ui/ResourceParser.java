/*
 * Turns server JSON into Resource objects. fillResources walks an array and passes each object to
 * parse, which copies the plain fields. parse keeps the content both as text and as the typed
 * object parseContent picks from the catalog id. The channel-list parse fills resources this way
 * and reads controls with Gson.
 */
package app.resource.ui;

import app.common.json.GsonHolder;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Reads resources from JSON ({"cataid", "key", "content"}); the content becomes a Course for
 * catalog 100000002 (a Clazz when it names its course), a FolderInfo for folders (100000019 and
 * 100000017), an AppInfo for web apps (100000001).
 */
public final class ResourceParser {
    /**
     * Catalog ids are compared as strings against each resource's cataid.
     */
    public static final String CATA_COURSE = "100000002";
    public static final String CATA_FOLDER = "100000019";
    public static final String CATA_RESOURCE_FOLDER = "100000017";
    public static final String CATA_APP = "100000001";
    /** A note collected from its page; the tree names no catalog for notes (a topic's is 100000020, a notice's 100000028). */
    public static final String CATA_NOTE = "100000029";

    /**
     * No instances; every member is static.
     */
    private ResourceParser() {
    }

    public static Resource parse(JSONObject object) {
        Resource resource = new Resource();
        resource.setCataid(object.optString("cataid"));
        resource.setKey(object.optString("key"));
        // optLong and optInt give 0 for a missing or non-numeric field, so such a resource reads
        // as cfid 0 and topsign 0.
        resource.setCfid(object.optLong("cfid"));
        resource.setTopsign(object.optInt("topsign"));
        // A nested object or a string both end up as text; a JSON null becomes the text "null",
        // which parseContent turns into null contents.
        Object content = object.opt("content");
        String text = content == null ? null : content.toString();
        resource.setContent(text);
        resource.setContents(parseContent(resource.getCataid(), text));
        return resource;
    }

    public static Object parseContent(String cataid, String text) {
        // Only text starting with "{" is parsed; a string, an array or text with leading spaces
        // gives null contents.
        if (text != null && text.startsWith("{")) {
            if (CATA_COURSE.equals(cataid)) {
                // The test is a plain substring search, so the quoted word course anywhere in the
                // text, as a key or a value, picks Clazz.
                return text.contains("\"course\"") ? GsonHolder.get().fromJson(text, Clazz.class)
                        : GsonHolder.get().fromJson(text, Course.class);
            } else if (CATA_FOLDER.equals(cataid) || CATA_RESOURCE_FOLDER.equals(cataid)) {
                return GsonHolder.get().fromJson(text, FolderInfo.class);
            } else if (CATA_APP.equals(cataid)) {
                return GsonHolder.get().fromJson(text, AppInfo.class);
            }
        }
        // Any other catalog, notes included, gets null contents and keeps only its content text.
        return null;
    }

    /** A channel list answer: its resources ("channelList") and controls ("controlList"). */
    public static void parse(String raw, List<Resource> resources, List<com.elnoren.mobile.resource.ResControl> controls) throws JSONException {
        // Text that is not valid JSON throws JSONException to the caller, while a missing list
        // just adds nothing.
        JSONObject object = new JSONObject(raw);
        fillResources(resources, object.optJSONArray("channelList"));
        JSONArray array = object.optJSONArray("controlList");
        for (int i = 0; array != null && i < array.length(); i++) {
            controls.add(GsonHolder.get().fromJson(array.optJSONObject(i).toString(), com.elnoren.mobile.resource.ResControl.class));
        }
    }

    /**
     * Appends to the given list and keeps what it already holds; a null array leaves it unchanged.
     */
    public static void fillResources(List<Resource> resources, JSONArray array) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            // Elements that are not objects are skipped, so the list can grow by fewer entries
            // than the array holds.
            if (object != null) {
                resources.add(parse(object));
            }
        }
    }
}
