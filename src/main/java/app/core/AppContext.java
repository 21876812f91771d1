package app.core;

import android.app.Application;
import android.content.Context;

/**
 * The running Application, for code that has no Context of its own. The Application calls
 * init(this) first thing in its onCreate().
 */
public final class AppContext {
    private static Application application;

    private AppContext() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Context get() {
        return application;
    }
}
