package com.elnoren.mobile;

import app.course.ui.NoteFloatManager;
import app.resource.ui.CourseResourceManager;
import app.resource.ui.ResourceCacheManager;
import app.resource.ui.ResourceManager2;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import a.f.n.base.ProtectionManager;
import app.web.link.WebLinkRegistry;
import com.android.common.utils.CommonUtils;
import com.selnevio.garvotor.service.RecorderService;
import org.junit.Before;
import note.sync.NoteManager;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.StandInServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Every test starts as the program does: the stand-in server up, then the Application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startApp() throws Exception {
        StandInServer.start();
        StandInServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Singletons outlive one test's Application; the next test's process starts afresh.
        if (ProtectionManager.getInstance() != null && ProtectionManager.getInstance().getApplication() != app) {
            ProtectionManager.instance = null;
            WebLinkRegistry.instance = null;
            app.onCreate();
        }
        for (Class<?> resources : new Class<?>[]{ResourceManager2.class, ResourceCacheManager.class, app.location.LocationHelper.class}) {
            Field instance = resources.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        CourseResourceManager.INSTANCE = null;
        NoteFloatManager.instance = null;
        NoteManager.instance = null;
        RecorderService.isRecording = RecorderService.recording = false;
        Field lastClick = CommonUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, Long.MIN_VALUE / 2);
    }

    /** Starts the activity that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The host binds a recorder screen to the recorder service as the system would. */
    static RecorderService bindRecorderService() {
        Application app = RuntimeEnvironment.getApplication();
        RecorderService service = Robolectric
                .buildService(RecorderService.class).create().get();
        Intent intent = new Intent(app, RecorderService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, RecorderService.class), service.onBind(intent));
        return service;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits, running the main thread meanwhile, until the condition holds (20 s at most). */
    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // A bounded run: a background task that posts without end (a timer that sleeps on the
            // host's fake clock) would keep idle() from returning.
            for (int i = 0; i < 500 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Adds count cloud files named 第1课.pdf… to the stand-in's folder parentId. */
    static void addCloudFiles(String parentId, int count) {
        com.google.gson.JsonArray files = StandInServer.state().getAsJsonObject("cloud").getAsJsonArray("files");
        for (int i = 1; i <= count; i++) {
            files.add(new com.google.gson.JsonParser().parse("{\"resid\": \"m" + i + "\", \"name\": \"第" + i + "课.pdf\", \"isfile\": true,"
                    + " \"puid\": \"1001\", \"parentId\": \"" + parentId + "\", \"cloud\": \"personal\", \"suffix\": \"pdf\"}"));
        }
    }

    /**
     * Lays the list out and scrolls to its end with the server unreachable (the network toast
     * shows), then, the server back, scrolls to its end again.
     */
    static void loadMoreAfterOneFailure(android.support.v7.widget.RecyclerView list) throws Exception {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
        String server = System.getProperty("server.url");
        System.setProperty("server.url", "http://127.0.0.1:1");
        list.scrollBy(0, 100000);
        org.junit.Assert.assertTrue(waitFor(() -> "网络好像断开咯，快去检查一下吧！".equals(AccountTestSupport.toast())));
        System.setProperty("server.url", server);
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
    }
}
