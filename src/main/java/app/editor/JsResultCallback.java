package app.editor;

import java.util.UUID;

/**
 * Answer of one script run in the editor: the page calls back with this callback's id and one
 * value (onResult) or several (onResults, when isMultiResult).
 */
public abstract class JsResultCallback {
    private final String id = UUID.randomUUID().toString();

    public String getId() {
        return id;
    }

    public boolean isMultiResult() {
        return false;
    }

    public abstract void onResult(String result);

    public void onResults(String... results) {
    }
}
