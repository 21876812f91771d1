package common.util;

import app.core.crypto.Md5Utils;

/**
 * Ids the app derives itself when the server gives none.
 */
public class IdUtils {

    /**
     * A series id for series JSON that names none: the same JSON always gives the same id.
     */
    public static String seriesIdOf(String json) {
        return Md5Utils.md5(json == null ? "" : json);
    }
}
