/*
 * A Runnable that runs application-wide initialization on the given Application. Any Throwable,
 * Errors included, is printed and swallowed, so a failed init does not end the thread that runs
 * this task.
 */
package app.splash;

import android.app.Application;

import app.init.AppInitializer;

import com.elnoren.mobile.activity.SplashActivity;

public class AppInitTask implements Runnable {
    public final SplashActivity activity;
    public final Application application;

    public AppInitTask(SplashActivity activity, Application application) {
        this.activity = activity;
        this.application = application;
    }

    @Override
    public void run() {
        try {
            AppInitializer.getInstance().init(application);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
