/*
 * Checks both directions of classroom screen sharing. A card with screenShareType 0 opens a
 * watching screen whose RTSP URL points at a teacher address the app can reach. Type 1 starts the
 * student's own show: the chat starts the show screen, the screen capture request is answered with
 * RESULT_OK, the push starts, and a line {"command":10,...} is written to the teacher on the
 * card's port. Tests play the teacher with a loopback ServerSocket or with StandInServer and
 * StandInShowReceiver, and a line {"command":5} from the teacher ends the show.
 * ShareSessionManager, ScreenPushManager and the floating window view persist across tests, so
 * every test ends by stopping the share.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.elnoren.mobile.chat.bean.AttShareTeacherScreenData;
import com.elnoren.mobile.intelligentclassroom.PushParams;
import com.elnoren.mobile.intelligentclassroom.ShareScreenActivity;
import com.elnoren.mobile.intelligentclassroom.StudentShowActivity;
import com.elnoren.mobile.intelligentclassroom.StudentShowFinishActivity;
import com.elnoren.mobile.intelligentclassroom.StudentShowNetActivity;
import com.elnoren.mobile.intelligentclassroom.StudentShowScreenActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.easydarwin.easyscreenlive.screen_live.EasyScreenLiveAPI;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import app.classroom.screenshare.FloatingScreenView;
import app.classroom.screenshare.ScreenPushManager;
import app.classroom.screenshare.ScreenSharer;
import app.classroom.screenshare.ShareSessionManager;
import server.StandInServer;
import server.StandInShowReceiver;

/**
 * Classroom screen share: watching the teacher's screen and showing one's own to the teacher.
 */
public class ScreenShareTest extends AppTestBase {

    /** The show ends with its test: its floating view leaves the window and the bus. */
    @After
    public void endShare() {
        // Runs even when the test already ended the show, so no floating view or session data
        // reaches the next test.
        ShareSessionManager.getInstance(RuntimeEnvironment.getApplication()).stopShare();
        idle(10);
    }

    /**
     * Builds the share card with Gson from inline JSON, so each test sets exactly the fields it
     * needs.
     */
    private static AttShareTeacherScreenData card(String json) {
        return new Gson().fromJson(json, AttShareTeacherScreenData.class);
    }

    private Activity chat() {
        // setup() takes the activity through create, start and resume, so it can start other
        // screens.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The student's show, from a chat's card, to the teacher listening on the port. */
    private Activity allowedShow(Activity chat, int port) throws Exception {
        // The card's rtspport is the port the show connects to; the tests accept the teacher link
        // on that same port.
        new ScreenSharer(chat, card("{\"screenShareType\":1,\"teacherip\":[\"127.0.0.1\"],\"rtspport\":"
                + port + ",\"classId\":\"c1\",\"courseId\":\"k1\"}")).startShare();
        return allowedShow(chat);
    }

    /** The show screen that the given screen starts; the student allows the screen capture. */
    private Activity allowedShow(Activity from) throws Exception {
        // The show is started asynchronously, so this polls until an activity is queued before
        // taking it.
        assertTrue(waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        Activity show = open(nextStarted(from));
        // The first activity the show screen starts for a result is the capture request; answering
        // it with RESULT_OK lets the push begin.
        Intent capture = shadowOf(show).getNextStartedActivityForResult().intent;
        shadowOf(show).receiveResult(capture, Activity.RESULT_OK, new Intent());
        return show;
    }

    @Test
    public void studentShowsTheirScreenUntilTheTeacherEndsIt() throws Exception {
        // Port 0 lets the system pick a free port, so tests don't clash on a fixed one.
        try (ServerSocket teacher = new ServerSocket(0)) {
            Activity chat = chat();
            Activity show = allowedShow(chat, teacher.getLocalPort());
            assertTrue(show instanceof StudentShowActivity);
            // The show screen finishes itself once capture is granted, and the show goes on
            // without it.
            assertTrue(show.isFinishing());
            // Gives the push 400 ms to start before checking its audio flag and the toast.
            idle(400);
            assertTrue(EasyScreenLiveAPI.getPushing().enableAudio);
            assertEquals("c1", ShareSessionManager.getInstance(chat).getShareData().getClassId());

            // The push is up: the teacher is asked to show it.
            assertEquals("屏幕推送成功", ShadowToast.getTextOfLatestToast());
            try (Socket link = teacher.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(link.getInputStream(), StandardCharsets.UTF_8));
                // The first line on the link names the command and the student's address; readLine
                // needs the newline that ends it.
                assertEquals("{\"command\":10,\"ip\":\"127.0.0.1\"}", in.readLine());
                assertTrue(ScreenPushManager.getInstance().isSharing());
                // A second show is refused while this one runs.
                new ScreenSharer(chat, card("{\"screenShareType\":1,\"teacherip\":[\"127.0.0.1\"]}")).startShare();
                assertEquals("正在展示屏幕，请勿重复操作", ShadowToast.getTextOfLatestToast());

                // The teacher ends the show.
                OutputStream out = link.getOutputStream();
                // The trailing newline ends the line so the app's line-based reader picks up
                // command 5.
                out.write("{\"command\":5}\n".getBytes(StandardCharsets.UTF_8));
                out.flush();
                assertTrue(waitFor(() -> "老师已结束展示".equals(ShadowToast.getTextOfLatestToast())));
            }
            // After the teacher's end, both the push and the sharing flag are cleared.
            assertNull(EasyScreenLiveAPI.getPushing());
            assertFalse(ScreenPushManager.getInstance().isSharing());
        }
    }

    /** The last screen of this kind that was started. */
    private static Intent started(Application app, Class<?> screen) {
        // Drains every started activity and keeps the last one of the given class, or null if
        // none; the queue is empty afterwards.
        Intent found = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            found = screen.getName().equals(next.getComponent().getClassName()) ? next : found;
        }
        return found;
    }

    /** A tap on the floating view opens the finish screen; a lost network opens the network screen, whose 确定 ends the show and closes its link. */
    @Test
    public void theFloatingViewOpensTheFinishAndNetworkScreens() throws Exception {
        try (ServerSocket teacher = new ServerSocket(0)) {
            allowedShow(chat(), teacher.getLocalPort());
            idle(400);
            Socket link = teacher.accept();
            // A 5 s timeout turns a link the app never closes into an exception at the final
            // readLine instead of a hang.
            link.setSoTimeout(5000);
            BufferedReader in = new BufferedReader(new InputStreamReader(link.getInputStream(), StandardCharsets.UTF_8));
            assertEquals("{\"command\":10,\"ip\":\"127.0.0.1\"}", in.readLine());
            Application app = RuntimeEnvironment.getApplication();
            ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
            // The running show adds a FloatingScreenView to the window manager; get() fails the
            // test if it is absent.
            View floating = windows.getViews().stream().filter(view -> view instanceof FloatingScreenView).findFirst().get();
            floating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
            // DOWN and UP at (20, 20), 50 ms apart, count as a tap, which opens the finish screen.
            floating.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 20, 20, 0));
            Activity finish = open(started(app, StudentShowFinishActivity.class));
            assertTrue(finish instanceof StudentShowFinishActivity);
            finish.findViewById(R.id.ic_continue_show).performClick();
            idle(100);
            // Continuing the show keeps the floating view attached.
            assertTrue(floating.isAttachedToWindow());

            ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network plus a connectivity broadcast is how the app is told the
            // network is gone.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            idle(10);
            Activity net = open(started(app, StudentShowNetActivity.class));
            assertTrue(net instanceof StudentShowNetActivity);
            // The dialog's positive button ends the show: the network screen finishes, session
            // data is cleared and the floating view leaves the window.
            ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
            assertTrue(net.isFinishing());
            assertNull(ShareSessionManager.getInstance(app).getShareData());
            assertFalse(windows.getViews().contains(floating));
            // A 5 the teacher sends later finds the link closed.
            assertNull(in.readLine());
            link.close();
        }
    }

    /** What the teacher's machine took. */
    private static JsonArray received() {
        synchronized (StandInServer.class) {
            // The deep copy lets the caller compare a snapshot after the lock is released, while
            // the server may still be adding to the array.
            return StandInServer.state().getAsJsonObject("screenShare").getAsJsonArray("received").deepCopy();
        }
    }

    @Test
    public void theShowScreenStartsTheShowWhileTheClassTakesScreensAndTheTeachersMachineTakesIt() throws Exception {
        StudentShowScreenActivity screen = Robolectric.buildActivity(StudentShowScreenActivity.class).setup().get();
        TextView info = screen.findViewById(R.id.ic_screen_info);
        View start = screen.findViewById(R.id.ic_start_show);
        assertTrue(waitFor(() -> "物理一班 学生屏幕展示".equals(info.getText().toString())));
        assertTrue(start.isEnabled());
        start.performClick();
        Activity show = allowedShow(screen);
        assertTrue(show instanceof StudentShowActivity);
        PushParams params = (PushParams) show.getIntent().getSerializableExtra("push_params");
        assertEquals("127.0.0.1", params.getIp());
        assertEquals("9001", params.getClassId());
        // The push starts: the student is told, and the teacher's machine takes the show.
        idle(400);
        assertEquals("屏幕推送成功", ShadowToast.getTextOfLatestToast());
        // JsonArray.contains compares by JSON value, so the parsed object matches the recorded
        // one.
        assertTrue(waitFor(() -> received().contains(new JsonParser().parse("{\"command\":10,\"ip\":\"127.0.0.1\"}"))));

        // The teacher stops taking screens: the next visit finds the show closed.
        synchronized (StandInServer.class) {
            // Setting status to 0 under the lock makes the next visit see student showing as
            // closed.
            StandInServer.state().getAsJsonObject("screenShare").addProperty("status", 0);
        }
        StudentShowScreenActivity closed = Robolectric.buildActivity(StudentShowScreenActivity.class).setup().get();
        TextView closedInfo = closed.findViewById(R.id.ic_screen_info);
        assertTrue(waitFor(() -> "老师尚未开启学生展示".equals(closedInfo.getText().toString())));
        assertFalse(closed.findViewById(R.id.ic_start_show).isEnabled());
    }

    /** The floating view that the running show puts over the screen. */
    private static View floatingView() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews().stream().filter(view -> view instanceof FloatingScreenView).findFirst().orElse(null);
    }

    @Test
    public void aShowTheTeacherEndsEndsHereAndTheNextShowReachesTheTeacher() throws Exception {
        StudentShowScreenActivity screen = Robolectric.buildActivity(StudentShowScreenActivity.class).setup().get();
        View start = screen.findViewById(R.id.ic_start_show);
        assertTrue(waitFor(start::isEnabled));
        start.performClick();
        allowedShow(screen);
        idle(400);
        JsonArray shown = new JsonArray();
        shown.add(new JsonParser().parse("{\"command\":10,\"ip\":\"127.0.0.1\"}"));
        // Equality with a one-element array proves exactly one show message so far.
        assertTrue(waitFor(() -> shown.equals(received())));

        // The teacher ends the show: it ends here as 结束展示 ends it.
        StandInShowReceiver.endShow();
        assertTrue(waitFor(() -> "老师已结束展示".equals(ShadowToast.getTextOfLatestToast())));
        // Ending from the teacher removes the floating view and the session data, as the finish
        // button does.
        assertNull(floatingView());
        assertNull(ShareSessionManager.getInstance(screen).getShareData());

        // The next show starts and reaches the teacher; its floating view opens the finish screen.
        started(RuntimeEnvironment.getApplication(), StudentShowActivity.class); // the first show's screens are past
        start.performClick();
        allowedShow(screen);
        idle(400);
        assertEquals("屏幕推送成功", ShadowToast.getTextOfLatestToast());
        // The second show sends the same message, so the record must now hold two identical
        // entries.
        shown.add(shown.get(0));
        assertTrue(waitFor(() -> shown.equals(received())));
        View floating = floatingView();
        floating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 20, 20, 0));
        // The tap on the new floating view must start the finish screen, so that view belongs to
        // the running show.
        assertNotNull(started(RuntimeEnvironment.getApplication(), StudentShowFinishActivity.class));
    }

    /** A show ended while its link still waits on a busy machine, then a next show: the old link's failure ends only its own show. */
    @Test
    public void anEndedShowsLateLinkFailureLeavesTheNextShowRunning() throws Exception {
        // A backlog of 1 on loopback that is never accepted; the two sockets below fill it, so the
        // show's link to this port cannot get through.
        try (ServerSocket busy = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
             Socket queued = new Socket(); Socket queued2 = new Socket(); ServerSocket teacher = new ServerSocket(0)) {
            // The busy machine's queue is full: a link to it waits 3 s, then fails.
            queued.connect(busy.getLocalSocketAddress());
            queued2.connect(busy.getLocalSocketAddress());
            Activity chat = chat();
            allowedShow(chat, busy.getLocalPort());
            idle(400);
            View floating = floatingView();
            floating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
            floating.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 20, 20, 0));
            // Finishing here ends the first show while its link attempt is still pending.
            open(started(RuntimeEnvironment.getApplication(), StudentShowFinishActivity.class))
                    .findViewById(R.id.ic_finish_show).performClick();

            allowedShow(chat, teacher.getLocalPort());
            idle(400);
            assertNotNull(floatingView());
            // Sleeps past the 3 s wait of the first link so that its failure happens now, and idle
            // then runs whatever that failure posted.
            Thread.sleep(3500);
            idle(10);
            assertNotNull(floatingView());
            // The second show still has its floating view and the sharing flag, so the late
            // failure ended only the first show.
            assertTrue(ScreenPushManager.getInstance().isSharing());
        }
    }

    @Test
    public void studentWatchesTheTeachersStreamAtTheReachableAddress() throws Exception {
        Activity chat = chat();
        new ScreenSharer(chat, card("{\"screenShareType\":0,\"rtsppath\":\"rtsp://10.0.0.9:554/live\","
                + "\"teacherip\":[\"teacher-pc\",\"127.0.0.1\"],\"classId\":\"c1\",\"courseId\":\"k1\"}")).startShare();
        assertTrue(waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null));
        Intent watch = nextStarted(chat);
        assertEquals("rtsp://127.0.0.1:554/live", watch.getStringExtra("share_screen_rtsp_url"));
        open(watch);
        assertNotNull(ShareScreenActivity.instance);
        // The teacher stops sharing: the watching screen closes.
        ScreenSharer.stopShareIfMatching(chat, 0, null, null);
        assertTrue(ShareScreenActivity.instance.isFinishing());
    }

    @Test
    public void aStreamPathWithoutAHostStartsNothing() throws Exception {
        Activity chat = chat();
        // "/live" has no host to replace, so the address error toast is shown and no screen opens.
        new ScreenSharer(chat, card("{\"screenShareType\":0,\"rtsppath\":\"/live\","
                + "\"teacherip\":[\"127.0.0.1\"],\"classId\":\"c1\",\"courseId\":\"k1\"}")).startShare();
        assertTrue(waitFor(() -> "获取教师屏幕地址失败".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(chat).peekNextStartedActivity());
    }

    @Test
    public void incompleteCardsAndNoNetworkStartNothing() throws Exception {
        Activity chat = chat();
        // Type 0 without rtsppath fails at once with the stream address toast; the next line, type
        // 1 with an empty teacherip, shows the teacher address toast.
        new ScreenSharer(chat, card("{\"screenShareType\":0,\"teacherip\":[\"127.0.0.1\"]}")).startShare();
        assertEquals("获取教师屏幕地址失败", ShadowToast.getTextOfLatestToast());
        new ScreenSharer(chat, card("{\"screenShareType\":1,\"teacherip\":[]}")).startShare();
        assertEquals("获取教师地址失败", ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a type 1 card only shows a dialog and starts no activity.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        new ScreenSharer(chat, card("{\"screenShareType\":1,\"teacherip\":[\"127.0.0.1\"]}")).startShare();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(chat).peekNextStartedActivity());
    }
}
