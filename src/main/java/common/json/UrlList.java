package common.json;

import org.json.JSONArray;

/**
 * The urls of a cast, written as a JSON array.
 */
public class UrlList extends JSONArray {

    public UrlList add(String url) {
        put(url);
        return this;
    }
}
