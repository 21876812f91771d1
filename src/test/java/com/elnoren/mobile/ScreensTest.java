/*
 * Checks screens reached the way the app reaches them: a deep link handled by JumpActivity,
 * protection mode recolouring and covering MainTabActivity, and a left-edge swipe that finishes
 * it. mainFromSplash runs the splash for its delay and starts MainTabActivity with the intent the
 * splash issued, so main sees the same extras it would in use. The protection test keeps its own
 * strong reference to its callback because the manager does not keep one.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import a.f.n.base.NoOpActivityCallbacks;
import a.f.n.base.ProtectionManager;
import a.f.n.base.ProtectionStatus;
import app.swipeback.SwipeBackManager;
import com.elnoren.library.app.swipeback.SwipeBackLayout;
import com.elnoren.mobile.activity.JumpActivity;
import com.elnoren.mobile.activity.SplashActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** The jump screen, protection mode, swipe-back, on screens the program opens. */
public class ScreensTest extends AppTestBase {

    private static ActivityController<MainTabActivity> mainFromSplash() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash starts the next screen only after SPLASH_DELAY_MS; idling less would leave
        // nothing started.
        idle(SplashActivity.SPLASH_DELAY_MS);
        Intent next = nextStarted(splash.get());
        // The splash is destroyed before main is built, so only one screen is alive.
        splash.pause().stop().destroy();
        return Robolectric.buildActivity(MainTabActivity.class, next).setup();
    }

    @Test
    public void jumpOpensTheLinkedPageOverMainScreen() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("elnoren://jump?url=https%3A%2F%2Flearn.example%2Fcourses%2F7"));
        // the system resolves the link by the manifest's filters, as a browser's tap does
        assertEquals(JumpActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        JumpActivity jump = Robolectric.buildActivity(JumpActivity.class, link).setup().get();
        // Jump starts the linked page first and MainTabActivity second, then finishes itself.
        Intent target = nextStarted(jump);
        assertEquals("https://learn.example/courses/7", target.getDataString());
        assertEquals(MainTabActivity.class.getName(), nextStarted(jump).getComponent().getClassName());
        assertTrue(jump.isFinishing());
    }

    @Test
    public void protectionColoursStatusBarAndCoversAppInBackground() throws Exception {
        ActivityController<MainTabActivity> controller = mainFromSplash();
        MainTabActivity main = controller.get();
        // The colour before protection, so the change can be detected without knowing either
        // value.
        int plain = main.getWindow().getStatusBarColor();
        final List<Activity> refreshed = new ArrayList<Activity>();
        ProtectionManager manager = ProtectionManager.getInstance();
        // The manager holds its callbacks weakly: the test keeps its own until it is done with it.
        NoOpActivityCallbacks callback = new NoOpActivityCallbacks() {
            @Override
            public void onRefresh(Activity activity) {
                refreshed.add(activity);
            }
        };
        manager.addCallback(callback);
        // A protected status with level 3; notifyStatusChanged then pushes it to open screens.
        manager.setStatus(new ProtectionStatus() {
            public boolean isProtected() {
                return true;
            }

            public int getLevel() {
                return 3;
            }
        });
        manager.notifyStatusChanged();
        idle(10);
        assertNotEquals(plain, main.getWindow().getStatusBarColor());

        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf(wm);
        // Counts window views first, so the cover added when the app goes to the background shows
        // as exactly one more.
        int before = windows.getViews().size();
        controller.pause().stop();
        assertTrue(waitFor(() -> windows.getViews().size() == before + 1));
        controller.start().resume();
        // On resume the cover is removed, the callback is told to refresh main, and the protection
        // toast is shown.
        assertTrue(waitFor(() -> windows.getViews().size() == before && refreshed.contains(main)));
        assertEquals(main.getString(R.string.protection_tips), ShadowToast.getTextOfLatestToast());
        // Removed so later tests do not get refresh calls from this callback.
        manager.removeCallback(callback);
    }

    @Test
    public void swipeFromLeftEdgeFinishesScreen() {
        MainTabActivity main = mainFromSplash().get();
        View decor = main.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // DOWN at x 2 starts on the left edge; the moves and the UP take the finger to x 250
        // within 90 ms.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 200, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 60, 200, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, 200, 200, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 250, 200, 0));
        SwipeBackLayout layout = SwipeBackManager.getHelper(main).getLayout();
        // computeScroll drives the layout's settle step by step; up to 20 rounds of 50 ms give the
        // close at most one second.
        for (int i = 0; i < 20 && !main.isFinishing(); i++) {
            idle(50);
            layout.computeScroll();
        }
        assertTrue(main.isFinishing());
    }
}
