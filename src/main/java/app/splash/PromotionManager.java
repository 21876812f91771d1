/*
 * Entry points for the splash promotion. fetchPromotion queues the app-config request,
 * PromotionCallback handles the reply, and savePromotion passes the parsed data to preloadImages,
 * which downloads the images on a new thread. These paths take the application context from the
 * caller's context, so the background work keeps no activity reference.
 */
package app.splash;

import android.content.Context;

import com.elnoren.mobile.activity.DoodleData;

import app.protect.network.ApiClient;

public class PromotionManager {
    /**
     * This is the preference key under which PromotionCallback stores the raw response body.
     */
    public static final String PROMOTION_DATA_KEY = "splash_promotion_data";

    public static void savePromotion(Context context, DoodleData data) {
        preloadImages(context, data);
    }

    public static void preloadImages(Context context, DoodleData data) {
        Context applicationContext = context.getApplicationContext();
        new Thread(new PromotionImagePreloader(data, applicationContext)).start();
    }

    public static void fetchPromotion(Context context) {
        Context applicationContext = context.getApplicationContext();
        ApiClient.getInstance().baseUrl(AppConfigApi.BASE_URL).create(AppConfigApi.class).fetchAppConfig().enqueue(new PromotionCallback(applicationContext));
    }
}
