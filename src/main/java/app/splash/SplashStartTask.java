/*
 * A Runnable that continues the splash flow by calling SplashActivity.proceed on the stored
 * activity.
 */
package app.splash;

import com.elnoren.mobile.activity.SplashActivity;

public class SplashStartTask implements Runnable {
    public final SplashActivity activity;

    public SplashStartTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashActivity.proceed(activity);
    }
}
