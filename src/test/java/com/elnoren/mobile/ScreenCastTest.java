/*
 * Checks the cast manager singleton and the floating remote against the shared state of
 * StandInServer, which records what the screen took under "screenCast". Each test clears the
 * singleton first. castOn binds the test's listener to a resumed lifecycle owner and only then
 * turns the screen on, so the listener sees the first state change. received() then shows which
 * calls produced a message, in order. The remote test drives real touch events through the
 * controller view, collects its callbacks in sent, and lets only the up callback reach the
 * manager, so exactly one scroll message is expected.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.elnoren.study.screencast.view.ScreenCastController;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import screencast.ScreenCastManager;
import screencast.TaskIndexListener;
import server.StandInServer;

/**
 * The cast-control service and its floating remote, against the stand-in screen server.
 */
public class ScreenCastTest extends AppTestBase {
    /**
     * Each state value the bound listener is given, in order; castingSends… expects [1] after
     * turning on and [1, 0] after turning off.
     */
    private final List<Integer> states = new ArrayList<>();
    /**
     * Remote callbacks as name plus mode, for example "up1", so the order of taps can be compared
     * in one assertion.
     */
    private final List<String> sent = new ArrayList<>();
    /**
     * One fixed listener object, so the same reference can be checked for removal from the
     * manager's listeners once its owner is destroyed.
     */
    private final TaskIndexListener listener = states::add;

    @Before
    public void resetManager() {
        // Without this reset, state, listeners and cast data from an earlier test would carry over
        // through the singleton.
        ScreenCastManager.instance = null;
    }

    private static JsonObject cast() {
        synchronized (StandInServer.class) {
            return StandInServer.state().getAsJsonObject("screenCast");
        }
    }

    /**
     * Returns the live array from the state, so waitFor can poll its size until a message arrives.
     */
    private static JsonArray received() {
        return cast().getAsJsonArray("received");
    }

    /** Turns the screen on as a class page does, with a listener bound to a live owner. */
    private ScreenCastManager castOn(LifecycleRegistry lifecycle) throws Exception {
        ScreenCastManager manager = ScreenCastManager.getInstance();
        // Binding before updateStatus matters: a listener bound afterwards would miss the switch
        // to active and states would stay empty.
        manager.bindListener(() -> lifecycle, listener);
        // Here a last int of 0 switches casting on (STATE_ACTIVE, server status 1), while the call
        // with 1 further down switches it off.
        manager.updateStatus(RuntimeEnvironment.getApplication(), "", false, 0, null);
        assertTrue(waitFor(() -> manager.getCastState() == ScreenCastManager.STATE_ACTIVE));
        return manager;
    }

    /** The registry holds its owner weakly: the test keeps it, as an activity keeps itself. */
    private final List<LifecycleOwner> owners = new ArrayList<>();

    private LifecycleRegistry liveOwner() {
        // The one-element array lets the owner lambda return a registry that is only built on the
        // next line, since the registry's constructor needs the owner.
        LifecycleRegistry[] registry = new LifecycleRegistry[1];
        LifecycleOwner owner = () -> registry[0];
        registry[0] = new LifecycleRegistry(owner);
        owners.add(owner);
        // Moving to RESUMED makes the owner count as live when the listener is bound, so it is
        // kept until ON_DESTROY.
        registry[0].handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        return registry[0];
    }

    @Test
    public void castingSendsContentAndControlsToTheScreen() throws Exception {
        LifecycleRegistry lifecycle = liveOwner();
        ScreenCastManager manager = castOn(lifecycle);
        assertEquals(1, cast().get("status").getAsInt());
        assertEquals(List.of(1), states);

        // The manager serialises the URL itself; the expected jsonData below shows slashes escaped
        // as \/ and the fields type 1, opt 1 and a one-element urls array.
        manager.sendCastData("https://learn.example/page/1", 1);
        assertTrue(waitFor(() -> received().size() == 1));
        // The arguments do not appear unchanged: with 3, 1, 2 here the server records resType "4",
        // direction "1" and controlMoveType "1".
        manager.sendChapterControl("c1", "k1", 3, 1, 2);
        assertTrue(waitFor(() -> received().size() == 2));
        JsonObject data = received().get(0).getAsJsonObject();
        assertEquals("/apis/toScreen/resourceToScreen", data.get("path").getAsString());
        assertEquals("{\"type\":1,\"opt\":1,\"urls\":[\"https:\\/\\/learn.example\\/page\\/1\"]}", data.get("jsonData").getAsString());
        JsonObject control = received().get(1).getAsJsonObject();
        assertEquals("/apis/resControl/scroll", control.get("path").getAsString());
        assertEquals("4", control.get("resType").getAsString());
        assertEquals("1", control.get("direction").getAsString());
        assertEquals("1", control.get("controlMoveType").getAsString());

        // Turning the screen off goes idle, tells the listener and wipes the stored cast url.
        Context app = RuntimeEnvironment.getApplication();
        // A URL is stored first so that turning off visibly clears it to "".
        manager.saveCastUrl(app, "https://screen.example/1");
        manager.updateStatus(app, "", false, 1, null);
        assertTrue(waitFor(() -> manager.getCastState() == ScreenCastManager.STATE_IDLE));
        assertEquals(List.of(1, 0), states);
        assertEquals("", manager.getCastUrl(app));

        // A listener of a destroyed screen is dropped.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        // Reads the manager's listeners field directly; after ON_DESTROY the bound listener must
        // be gone.
        assertTrue(!manager.listeners.contains(listener));
    }

    @Test
    public void nothingIsSentUnlessCastingOrForOtherMedia() throws Exception {
        ScreenCastManager manager = ScreenCastManager.getInstance();
        // Sent before any cast state is set, so nothing may reach the screen.
        manager.sendCastData("https://learn.example/page/1", 1);
        manager.setState(ScreenCastManager.STATE_IDLE);
        // Still dropped because the state is idle, not active.
        manager.sendCastData("https://learn.example/page/1", 1);
        castOn(liveOwner());
        // After casting is on, these four calls are each expected to send nothing: play type 1
        // with an rtsp URL, an empty URL, and a toScreen of 0. Only the type 2 play URL on the
        // last line produces a message.
        manager.sendPlayUrl(1, "rtsp://media.example/1");
        manager.sendCastData("", 1);
        manager.sendToScreen("{\"toScreen\":0,\"toScreenUrl\":\"https://x\"}");
        manager.sendPlayUrl(2, "https://media.example/v.mp4");
        assertTrue(waitFor(() -> received().size() == 1));
        // Waits a further 200 ms so that a late message from the dropped calls would still show up
        // as a second entry.
        idle(200);
        assertEquals(1, received().size());
        assertEquals("{\"type\":2,\"url\":\"https:\\/\\/media.example\\/v.mp4\",\"opt\":0}",
                received().get(0).getAsJsonObject().get("jsonData").getAsString());
    }

    /**
     * Aims at the centre of the child in screen coordinates but dispatches to the remote
     * container, so the container's own hit-testing and long-press handling route the event.
     */
    private static void touch(View remote, View view, int action, long downTime, long eventTime) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, x, y, 0);
        remote.dispatchTouchEvent(event);
        // Returns the event to the MotionEvent pool once dispatch has finished with it.
        event.recycle();
    }

    @Test
    public void remoteSendsTheToolsTheTeacherTaps() throws Exception {
        // Casting must be active, or the scroll sent from the up callback would be dropped and
        // received() would stay empty.
        castOn(liveOwner());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenCastController controller = new ScreenCastController(activity);
        activity.setContentView(controller);
        controller.setControlListener(new ScreenCastController.ControlListener() {
            public void laser(int mode) {
                sent.add("laser" + mode);
            }

            public void spot(int mode) {
                sent.add("spot" + mode);
            }

            public void up(int mode) {
                sent.add("up" + mode);
                // The only callback that talks to the manager, which is why exactly one message is
                // expected with direction "1" for mode 1.
                ScreenCastManager.getInstance().sendChapterControl("c1", "k1", 1, 1, mode);
            }

            public void down(int mode) {
                sent.add("down" + mode);
            }

            public void center() {
                sent.add("center");
            }
        });
        View remote = controller.findViewById(R.id.screencast_drag_view);
        View handle = controller.findViewById(R.id.screencast_handle);
        // Runs pending main-looper work so the views have their layout before touches are
        // dispatched.
        idle(10);
        // A still tap on the handle opens the remote.
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at the same point (5, 5), 50 ms apart, make a still tap with no drag.
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.VISIBLE, remote.getVisibility());
        idle(10);

        View up = controller.findViewById(R.id.screencast_up);
        t = SystemClock.uptimeMillis();
        // A short tap on up produces "up1".
        touch(remote, up, MotionEvent.ACTION_DOWN, t, t);
        touch(remote, up, MotionEvent.ACTION_UP, t, t + 50);
        View laser = controller.findViewById(R.id.screencast_laser);
        t = SystemClock.uptimeMillis();
        // A short tap on the laser adds no callback and only shows the toast checked on the next
        // line.
        touch(remote, laser, MotionEvent.ACTION_DOWN, t, t);
        touch(remote, laser, MotionEvent.ACTION_UP, t, t + 50);
        assertEquals("长按启用激光笔", ShadowToast.getTextOfLatestToast());
        // A long press arms the laser; lifting the finger turns it on.
        t = SystemClock.uptimeMillis();
        touch(remote, laser, MotionEvent.ACTION_DOWN, t, t);
        // Holding past the long-press timeout, plus 100 ms of slack, together with the later lift
        // adds "laser1" and then "laser2".
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        touch(remote, laser, MotionEvent.ACTION_UP, t, SystemClock.uptimeMillis());
        // performClick skips touch handling and gives "center" directly.
        controller.findViewById(R.id.screencast_center).performClick();
        // The short laser tap contributed nothing, so exactly four entries remain.
        assertEquals(List.of("up1", "laser1", "laser2", "center"), sent);
        assertTrue(waitFor(() -> received().size() == 1));
        assertEquals("1", received().get(0).getAsJsonObject().get("direction").getAsString());

        // "Got it" hides the tip for this account, also on the next remote.
        View tip = controller.findViewById(R.id.screencast_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        controller.findViewById(R.id.screencast_got_it).performClick();
        assertEquals(View.GONE, tip.getVisibility());
        // A freshly built controller also hides the tip, which shows the choice is kept beyond
        // this view instance.
        assertEquals(View.GONE, new ScreenCastController(activity).findViewById(R.id.screencast_tip).getVisibility());
    }
}
