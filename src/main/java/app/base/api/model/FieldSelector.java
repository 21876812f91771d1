package app.base.api.model;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import app.common.json.GsonHolder;

/**
 * The fields of a bean: as the "fields=" list of a request, and as the mapping of a JSON reply
 * onto the bean.
 */
public class FieldSelector<T> {
    private final Class<T> type;

    public FieldSelector(Class<T> type) {
        this.type = type;
    }

    /** The bean's field names, comma-separated; with inherited ones when deep is true. */
    public String build(boolean deep) {
        StringBuilder sb = new StringBuilder();
        for (Class<?> c = type; c != null && c != Object.class; c = deep ? c.getSuperclass() : null) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    sb.append(sb.length() == 0 ? "" : ",").append(field.getName());
                }
            }
        }
        return sb.toString();
    }

    /** The bean filled from the object, or from the first element of its "data" array. */
    public T select(JSONObject json) {
        JSONObject source = json;
        if (json.optJSONArray("data") != null && json.optJSONArray("data").optJSONObject(0) != null) {
            source = json.optJSONArray("data").optJSONObject(0);
        }
        return GsonHolder.get().fromJson(unwrap(source).toString(), type);
    }

    /**
     * A nested reply's object as the beans hold it: "course" is the first of its data, the lists
     * of "clazz" and "knowledge" are the clazzList and chapterList.
     */
    private static JSONObject unwrap(JSONObject source) {
        JSONObject course = source.optJSONObject("course");
        try {
            if (course != null && course.optJSONArray("data") != null) {
                JSONObject first = course.optJSONArray("data").optJSONObject(0);
                source.put("course", first == null ? null : unwrap(first));
            }
            for (String[] list : new String[][]{{"clazz", "clazzList"}, {"knowledge", "chapterList"}}) {
                JSONObject nested = source.optJSONObject(list[0]);
                if (nested != null && nested.optJSONArray("data") != null) {
                    source.put(list[1], nested.optJSONArray("data"));
                    source.remove(list[0]);
                }
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return source;
    }
}
