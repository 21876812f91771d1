/*
 * A minimal ParameterizedType that Gson can use to deserialize a generic type built at run time.
 * It returns the stored arguments and raw class, and a null owner type marks a top-level class.
 */
package app.notice.select;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ParameterizedTypeImpl implements ParameterizedType {
    public final Type[] typeArguments;
    public final Class rawType;

    public ParameterizedTypeImpl(Type[] types, Class rawType) {
        this.typeArguments = types;
        this.rawType = rawType;
    }

    public Type[] getActualTypeArguments() {
        return typeArguments;
    }

    public Type getRawType() {
        return rawType;
    }

    public Type getOwnerType() {
        return null;
    }
}
