/*
 * A hand-built ParameterizedType that pairs a raw class with its type arguments, so a generic type
 * can be described at runtime for reflection-based parsing. PwdModifyLoader.type is the shown
 * creator.
 */
package app.pwd.loader;

import java.lang.reflect.ParameterizedType;

public final class ParameterizedTypeImpl implements ParameterizedType {
    /**
     * getActualTypeArguments returns this same array reference.
     */
    public final java.lang.reflect.Type[] typeArguments;
    public final Class rawType;

    public ParameterizedTypeImpl(java.lang.reflect.Type[] typeArguments, Class rawType) {
        this.typeArguments = typeArguments;
        this.rawType = rawType;
    }

    public java.lang.reflect.Type[] getActualTypeArguments() {
        return typeArguments;
    }

    public java.lang.reflect.Type getRawType() {
        return rawType;
    }

    public java.lang.reflect.Type getOwnerType() {
        // No owner type is recorded, so a nested generic class is described as if it were
        // top-level.
        return null;
    }
}
