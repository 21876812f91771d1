/*
 * Prepares the process in Application.onCreate, before any screen opens. In order, it initializes
 * AppContext, registers the activity stack tracker, builds and starts the protection manager with
 * two directories, connects that manager's status to NoticeSwitchManager, and registers the
 * web-link interceptor.
 */
package com.elnoren.mobile;

import android.app.Application;

import a.f.n.base.ProtectionConfig;
import a.f.n.base.ProtectionManager;
import app.group.ui.NoticeSwitchManager;
import app.core.AppContext;
import app.core.activity.ActivityStackManager;
import app.web.DefaultWebLinkInterceptor;
import app.web.link.WebLinkRegistry;

/**
 * Sets the process up before any screen opens: the app context, protection mode and the
 * web-link registry.
 */
public class ElnorenApplication extends Application {

    public static final String PRIMARY_DIR = "Elnoren";
    /**
     * Lies inside PRIMARY_DIR; both are given to the protection config as its primary and
     * secondary directories.
     */
    public static final String SECONDARY_DIR = "Elnoren/protect";

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        // Registered here, it receives the lifecycle callbacks of every activity, because none
        // starts before Application.onCreate.
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());
        // The config is built, the manager is initialized with it, and then started, all before
        // its status is set on the next line.
        ProtectionManager.initialize(this, new ProtectionConfig.ProtectionConfigBuilder()
                .setPrimaryDir(PRIMARY_DIR)
                .setSecondaryDir(SECONDARY_DIR)
                .build()).start();
        ProtectionManager.getInstance().setStatus(NoticeSwitchManager.getInstance());
        WebLinkRegistry.init(this, new DefaultWebLinkInterceptor());
    }
}
