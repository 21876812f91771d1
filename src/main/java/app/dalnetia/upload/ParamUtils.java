package app.dalnetia.upload;

import java.util.Map;

/**
 * Request parameters: a null value is left out.
 */
public class ParamUtils {
    public static void put(Map<String, Object> params, String key, Object value) {
        if (value != null) {
            params.put(key, value);
        }
    }
}
