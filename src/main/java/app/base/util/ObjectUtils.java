/*
 * Equality and hashing that accept null, and one emptiness test for text, collections and maps.
 */
package app.base.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean equals(Object a, Object b) {
        // Two nulls are equal; otherwise the equals of a decides.
        return a == null ? b == null : a.equals(b);
    }

    public static int hash(Object... values) {
        // The values are hashed in order, so (a, b) and (b, a) usually differ.
        return Arrays.hashCode(values);
    }

    /** True for null, and for empty text, collections and maps. */
    public static boolean isEmpty(Object value) {
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        // Any other type, arrays included, counts as empty only when it is null.
        return value == null;
    }
}
