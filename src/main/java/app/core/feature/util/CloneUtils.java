package app.core.feature.util;

import app.common.json.GsonHolder;

/**
 * A deep copy of a bean, through its JSON form.
 */
public class CloneUtils {
    public static Object deepClone(Object source) {
        if (source == null) {
            return null;
        }
        return GsonHolder.get().fromJson(GsonHolder.get().toJson(source), source.getClass());
    }
}
