/*
 * Starts the splash with a promotion of two images, cached in preferences and also held by the
 * server, and opens the DoodleActivity it starts. The skip view shows after SKIP_DELAY_MS and
 * leads to MainTabActivity. A tap on a page opens the ad's url before the main screen, or only the
 * main screen when the ad has no url. A left fling does nothing on the first page and goes to the
 * main screen from the last one.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.protect.util.PreferenceHelper;
import com.google.gson.JsonParser;
import app.splash.PromotionManager;
import com.elnoren.mobile.activity.DoodleActivity;
import com.elnoren.mobile.activity.SplashActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import server.StandInServer;

/** The promotion pages, reached from the splash with a cached promotion. */
public class PromotionPagesTest extends AppTestBase {

    /**
     * Builds an ad with two image URLs and, when url is not null, a "url" key; for null the ad is
     * just {"imgs":[…]}. The same config goes into the server's "appConfig" and, wrapped as
     * {"data":…}, into the cached promotion. The splash is then idled for its delay, and the
     * activity it starts is opened.
     */
    private DoodleActivity fromSplash(String url) throws Exception {
        String ad = "{\"imgs\":[\"https://learn.example/ads/welcome-1.png\",\"https://learn.example/ads/welcome-2.png\"]"
                + (url != null ? ",\"url\":\"" + url + "\"" : "") + "}";
        String config = "{\"ad\":[" + ad + "]}";
        // The splash fetches the promotion again while it waits: the server holds the same one.
        StandInServer.state().add("appConfig", new JsonParser().parse(config));
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), PromotionManager.PROMOTION_DATA_KEY, "{\"data\":" + config + "}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(SplashActivity.SPLASH_DELAY_MS);
        return open(nextStarted(splash));
    }

    @Test
    public void showsAdPagesAndSkipGoesToMainScreen() throws Exception {
        DoodleActivity doodle = fromSplash("https://learn.example/courses/welcome");
        // One pager page for each of the two images.
        assertEquals(2, DoodleActivity.getViewPager(doodle).getAdapter().getCount());
        View skip = doodle.findViewById(R.id.jump_view);
        // Skip stays invisible until SKIP_DELAY_MS has passed.
        assertEquals(View.INVISIBLE, skip.getVisibility());
        idle(DoodleActivity.SKIP_DELAY_MS);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertEquals(MainTabActivity.class.getName(), nextStarted(doodle).getComponent().getClassName());
        assertTrue(doodle.isFinishing());
    }

    @Test
    public void tapOnAdOpensItsTargetOverMainScreen() throws Exception {
        DoodleActivity doodle = fromSplash("https://learn.example/courses/welcome");
        DoodleActivity.getViewPager(doodle).getChildAt(0).performClick();
        // The tap starts two intents, read in order: ACTION_VIEW for the ad's url first, then
        // MainTabActivity.
        Intent target = nextStarted(doodle);
        Intent main = nextStarted(doodle);
        assertEquals(Intent.ACTION_VIEW, target.getAction());
        assertEquals("https://learn.example/courses/welcome", target.getDataString());
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void tapOnAdWithoutTargetGoesToMainScreen() throws Exception {
        DoodleActivity doodle = fromSplash(null);
        DoodleActivity.getViewPager(doodle).getChildAt(0).performClick();
        assertEquals(MainTabActivity.class.getName(), nextStarted(doodle).getComponent().getClassName());
        // Without a url only the main screen is started, and no second intent follows.
        assertNull(nextStarted(doodle));
    }

    @Test
    public void flingLeftOnLastPageOnlyGoesToMainScreen() throws Exception {
        DoodleActivity doodle = fromSplash(null);
        // A left fling on the first of two pages starts nothing.
        flingLeft(doodle);
        assertNull(nextStarted(doodle));
        DoodleActivity.getViewPager(doodle).setCurrentItem(1, false);
        flingLeft(doodle);
        assertEquals(MainTabActivity.class.getName(), nextStarted(doodle).getComponent().getClassName());
        assertTrue(doodle.isFinishing());
    }

    /**
     * Down at x 300, a move to 200, and an up at 50 within 20 ms, all at y 200: a fast leftward
     * fling sent to the whole activity.
     */
    private static void flingLeft(DoodleActivity doodle) {
        long t = SystemClock.uptimeMillis();
        doodle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        doodle.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 200, 0));
        doodle.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 200, 0));
    }
}
