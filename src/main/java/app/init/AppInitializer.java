package app.init;

import android.app.Application;

import app.splash.PromotionManager;

/**
 * The work the splash hands off at start: fetches the promotion for the next start.
 */
public class AppInitializer {

    private static final AppInitializer INSTANCE = new AppInitializer();

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        PromotionManager.fetchPromotion(application);
    }
}
