package app.core;

import android.content.Context;

/**
 * The application's context, for code that holds none.
 */
public class AppContext {

    public static Context get() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
