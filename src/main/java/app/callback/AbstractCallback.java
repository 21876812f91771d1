package app.callback;

import com.google.gson.reflect.TypeToken;

/**
 * Carries the generic type its subclass names, for Gson: {@code new Holder(owner).getType()}.
 */
public abstract class AbstractCallback<T> extends TypeToken<T> {
}
