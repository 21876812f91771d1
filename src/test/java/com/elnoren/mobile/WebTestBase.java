/*
 * Shared setup for the web tests. signIn puts a fixed account into the AccountManager. mainScreen
 * runs the splash past its delay and opens the main screen with the intent the splash started.
 * homeTab finds the fragment that fills the main tab area. postFromPage calls the bridge object
 * that the WebView registered for scripts.
 */
package com.elnoren.mobile;

import android.content.Intent;
import android.webkit.WebView;

import com.elnoren.mobile.activity.SplashActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

import app.home.search.callbacks.HomeTabFragment;

/**
 * The web part's tests start on the main screen, from the splash, with Ann (puid 1001, unit 3)
 * signed in unless a test signs her out.
 */
public abstract class WebTestBase extends AppTestBase {

    static void signIn() {
        // Gson fills Account straight from the JSON keys, so each key must match a field name or a
        // serialized name of Account; Gson skips any key that matches neither without an error.
        AccountManager.getInstance().login(new Gson().fromJson(
                "{\"uid\":\"1001\",\"puid\":\"1001\",\"name\":\"Ann\",\"schoolname\":\"South School\",\"wfwfid\":3}", Account.class));
    }

    static MainTabActivity mainScreen() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash's delay is idled through first, so that the screen the splash starts after
        // that delay has been started by the time nextStarted reads it.
        idle(SplashActivity.SPLASH_DELAY_MS);
        Intent next = nextStarted(splash.get());
        // The splash is paused, stopped and destroyed before the main screen is built, so only the
        // main screen is left running.
        splash.pause().stop().destroy();
        // The main screen is built from the splash's own intent, so any extras the splash put on
        // it reach the main screen.
        return Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
    }

    static HomeTabFragment homeTab(MainTabActivity main) {
        // The cast throws ClassCastException if another kind of fragment fills the tab area, and
        // the result is null if no fragment does.
        return (HomeTabFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_tab_content);
    }

    /** Calls the bridge the way a page's script does. */
    static void postFromPage(WebView web, String client, String data) throws Exception {
        Object bridge = org.robolectric.Shadows.shadowOf(web).getJavascriptInterface("androidjsbridge");
        // getMethod finds only public methods. setAccessible is still needed, because invoking a
        // method through a class that is not public would otherwise throw IllegalAccessException.
        Method post = bridge.getClass().getMethod("postNotification", String.class, String.class);
        post.setAccessible(true);
        post.invoke(bridge, client, data);
        // Idles briefly, so that anything the call queued runs before the caller asserts.
        idle(10);
    }
}
