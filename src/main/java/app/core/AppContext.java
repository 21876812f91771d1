package app.core;

import android.app.Application;
import android.content.Context;

/**
 * The application context, set by the Application before any screen opens.
 */
public class AppContext {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context get() {
        return application;
    }

    public static Context getInstance() {
        return application;
    }
}
