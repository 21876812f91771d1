/*
 * Process-wide holder for the Application and the WebLinkInterceptor. It is set up once by init
 * and read through getInstance; getLinkOpener wraps it in a new WebLinkOpener on each call.
 */
package app.web.link;

import android.app.Application;

/**
 * App应用资源注册表
 */
public class WebLinkRegistry {
    public static volatile WebLinkRegistry instance;

    public Application application;  // 应用
    public WebLinkInterceptor interceptor;

    public WebLinkRegistry(Application application,
                           WebLinkInterceptor interceptor) {
        this.application = application;
        this.interceptor = interceptor;
    }

    public static WebLinkRegistry init(Application application,
                                       WebLinkInterceptor interceptor) {
        // Double-checked locking on a volatile field. Only the first call's arguments are kept,
        // later calls return the existing registry unchanged, and getInstance returns null until
        // init runs.
        if (instance == null) {
            synchronized (WebLinkRegistry.class) {
                if (instance == null) {
                    instance = new WebLinkRegistry(application, interceptor);
                }
            }
        }
        return instance;
    }

    public static WebLinkRegistry getInstance() {
        return instance;
    }

    public WebLinkInterceptor getInterceptor() {
        return interceptor;
    }

    /**
     * Opens links in the app's web viewer.
     */
    public WebLinkOpener getLinkOpener() {
        return new WebLinkOpener(this);
    }
}
