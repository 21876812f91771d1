/*
 * Starts the app's initialisation on a background thread and, one second later, runs the start
 * task that decides where to go next. proceed reads the cached promotion JSON from preferences. It
 * either hands the parsed DoodleData to the promotion pages or opens the main screen, then
 * finishes.
 */
package com.elnoren.mobile.activity;

import android.content.Intent;
import android.os.Bundle;

import a.f.n.base.BaseProtectionActivity;
import app.base.json.JsonUtils;
import app.protect.util.PreferenceHelper;
import app.splash.AppInitTask;
import app.splash.DoodleDataTypeRef;
import app.splash.PromotionManager;
import app.splash.SplashStartTask;
import com.elnoren.library.data.DataModel;
import com.elnoren.mobile.MainTabActivity;
import com.elnoren.mobile.R;

/**
 * The launcher: starts the app's initialisation, then goes on to the promotion pages when a
 * cached promotion has images, else to the main screen.
 */
public class SplashActivity extends BaseProtectionActivity {

    public static final long SPLASH_DELAY_MS = 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Thread(new AppInitTask(this, getApplication())).start();
        getWeakHandler().postDelayed(new SplashStartTask(this), SPLASH_DELAY_MS);
    }

    public static void proceed(SplashActivity activity) {
        // Skips when the activity is already going away, so no second screen is started.
        if (activity.isFinishing()) {
            return;
        }
        DoodleData data = cachedPromotion(activity);
        // The first ad must have at least one image, because DoodleActivity shows only that ad.
        if (data != null && data.getAd() != null && !data.getAd().isEmpty() && !data.getAd().get(0).getImgs().isEmpty()) {
            Intent intent = new Intent(activity, DoodleActivity.class);
            intent.putExtra(DoodleActivity.EXTRA_DATA, data);
            activity.startActivity(intent);
        } else {
            activity.startActivity(new Intent(activity, MainTabActivity.class));
        }
        activity.finish();
    }

    @SuppressWarnings("unchecked")
    private static DoodleData cachedPromotion(SplashActivity activity) {
        // A missing or empty cached string means there is no promotion.
        String cached = PreferenceHelper.getString(activity, PromotionManager.PROMOTION_DATA_KEY, null);
        if (cached == null || cached.isEmpty()) {
            return null;
        }
        try {
            // The JSON is a DataModel wrapper whose data is the DoodleData. A parse failure or a
            // null model gives null, and the splash then opens the main screen.
            DataModel<DoodleData> model = (DataModel<DoodleData>) JsonUtils.fromJson(cached, new DoodleDataTypeRef(null).getType());
            return model != null ? model.getData() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
