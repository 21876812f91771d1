/*
 * Drives CourseChatActivity for course 8001 and live lesson 9301 through Robolectric. Each test
 * checks both what the screens show and what the StandInServer state records afterwards. Each test
 * opens the chat with open and acts on views with synthetic touches or performClick. It asserts
 * waitFor's result for anything that settles only after a request. The swipe helper serves as both
 * a tap and a page turn, depending on whether its two x values differ, and lines reads the chat's
 * message adapter as strings. The projector test also starts a StandInProjector and inspects the
 * commands it received.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.chat.ui.CourseChatActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/** The course chat's live lesson pages and its chapter panel. */
public class CourseChatTest extends AppTestBase {

    /**
     * Sends one gesture as DOWN, MOVE and UP events that share one down time, 25 ms apart, all at
     * y 300. When fromX equals toX nothing moves, so swipe(view, 300, 300) acts as a tap.
     * swipe(view, 600, 100) moves 500 px leftwards through the midpoint 350, which turns a pager
     * to its next page.
     */
    private static void swipe(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 25, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    /**
     * Reads items straight from the adapter rather than from child views, so rows outside the
     * visible area count too. Each item goes through String.valueOf, so a null item would show up
     * as "null".
     */
    private static List<String> lines(CourseChatActivity chat) {
        ListView messages = chat.findViewById(R.id.course_chat_messages);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < messages.getAdapter().getCount(); i++) {
            lines.add(String.valueOf(messages.getAdapter().getItem(i)));
        }
        return lines;
    }

    /**
     * The chat tests share these extras: course 8001 with its title, lesson bsId 9301 and pptId 5.
     * The projector test builds its own intent, without the title.
     */
    private static CourseChatActivity chat() throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), CourseChatActivity.class)
                .putExtra("courseId", "8001").putExtra("title", "大学物理").putExtra("bsId", 9301).putExtra("pptId", 5));
    }

    @Test
    public void theLessonsPagesOpenTurnAndEndTheClass() throws Exception {
        CourseChatActivity chat = chat();
        // The PPT button opens the lesson pages; the student count line reading 23 online marks
        // the lesson as loaded.
        chat.findViewById(R.id.course_chat_ppt_button).performClick();
        assertTrue(waitFor(() -> chat.findViewById(R.id.student_count) != null
                && "在线人数：23".equals(((TextView) chat.findViewById(R.id.student_count)).getText().toString())));
        View pager = chat.findViewById(R.id.vpImage);
        // The running activity (the topic, 2 of 3) is shown first; a tap on it opens its comment page.
        assertEquals(1, ((android.support.v4.view.ViewPager) pager).getCurrentItem());
        // Equal x values make this a tap on the current page rather than a turn.
        swipe(pager, 300, 300);
        Intent topic = nextStarted(chat);
        // The topic id travels inside the bundle stored under FragmentHostActivity.EXTRA_ARGS, not
        // as a plain extra of the intent.
        assertEquals("3105", topic.getBundleExtra(a.f.n.base.FragmentHostActivity.EXTRA_ARGS).getString("topicId"));
        // A swipe turns to the next activity, which the server takes as the one shown.
        swipe(pager, 600, 100);
        // After the leftward swipe above, the server marks the activity now shown: index 2 of the
        // lesson's actives gets currentstatus 1.
        assertTrue(waitFor(() -> StandInServer.state().getAsJsonObject("liveLessons").getAsJsonObject("9301")
                .getAsJsonArray("actives").get(2).getAsJsonObject().get("currentstatus").getAsInt() == 1));
        assertEquals(2, ((android.support.v4.view.ViewPager) pager).getCurrentItem());
        // Index 2 is the last of three pages, so another leftward swipe leaves the pager where it
        // is.
        swipe(pager, 600, 100);
        assertEquals(2, ((android.support.v4.view.ViewPager) pager).getCurrentItem());
        // "下课", confirmed, ends the class.
        chat.findViewById(R.id.exit_ppt).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The closing line "已下课" is awaited in the chat first; only then are the lesson's status 2
        // on the server and the hidden PPT area checked.
        assertTrue(waitFor(() -> lines(chat).contains("已下课")));
        assertEquals(2, StandInServer.state().getAsJsonObject("liveLessons").getAsJsonObject("9301").get("status").getAsInt());
        assertEquals(View.GONE, chat.findViewById(R.id.course_chat_ppt).getVisibility());
    }

    @Test
    public void aChapterIsJoinedFromThePanel() throws Exception {
        CourseChatActivity chat = chat();
        chat.findViewById(R.id.course_chat_chapter_button).performClick();
        // The panel's title view existing is taken as the sign that the panel has been built.
        assertTrue(waitFor(() -> chat.findViewById(R.id.course_panel_title) != null));
        ((View) chat.findViewById(R.id.course_panel_join)).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Comparing the whole list's text makes sure the join message is the only line in the
        // chat.
        assertTrue(waitFor(() -> lines(chat).toString().equals("[加入章节：力学]")));
        // A tap on the panel pins it; "章节" again hides it.
        swipe(chat.findViewById(R.id.course_panel_pager), 300, 300);
        // The state line reads "章节已固定，轻点取消" once the tap has pinned the panel.
        assertEquals("章节已固定，轻点取消", ((TextView) chat.findViewById(R.id.course_chat_panel_state)).getText().toString());
        chat.findViewById(R.id.course_chat_chapter_button).performClick();
        // Lets 100 of idle time pass before the panel's visibility is read.
        idle(100);
        // The view that gets hidden is the pager's parent container, not the pager itself.
        assertEquals(View.GONE, ((View) chat.findViewById(R.id.course_panel_pager).getParent()).getVisibility());
    }

    /** With a projector (screen info sfdp 1) a turn to a web activity opens it on the projector. */
    @Test
    public void theLessonGoesToTheProjector() throws Exception {
        // Closed in the finally block, so the projector does not outlive the test when an
        // assertion fails.
        server.StandInProjector projector = server.StandInProjector.start("302教室投影仪");
        try {
            // The extra key is spelled courseProjectorSreenInfo, as the activity reads it. Its
            // JSON is parsed through GsonHolder into the screen info type.
            CourseChatActivity chat = open(new Intent(RuntimeEnvironment.getApplication(), CourseChatActivity.class)
                    .putExtra("courseId", "8001").putExtra("bsId", 9301).putExtra("pptId", 5)
                    .putExtra("courseProjectorSreenInfo", app.common.json.GsonHolder.get().fromJson("{\"sfdp\":1}",
                            com.elnoren.misavio.common.model.CourseProjectorScreenInfo.class)));
            chat.findViewById(R.id.course_chat_ppt_button).performClick();
            // peek waits without consuming the start request, so the get that follows still
            // returns it.
            assertTrue(waitFor(() -> org.robolectric.Shadows.shadowOf(chat).peekNextStartedActivityForResult() != null));
            Intent settings = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
            assertEquals(com.elnoren.mobile.projector.pptprojector.ProjectorSettingsActivityForPPT.class.getName(),
                    settings.getComponent().getClassName());
            org.robolectric.Shadows.shadowOf(chat).receiveResult(settings, android.app.Activity.RESULT_OK, new Intent()
                    .putExtra("device", new com.elnoren.mobile.projector.Device("302教室投影仪", "127.0.0.1", 0)));
            View pager = chat.findViewById(R.id.vpImage);
            // With the device chosen, the lesson pages come up on the running activity, item 1.
            assertTrue(waitFor(() -> ((android.support.v4.view.ViewPager) pager).getCurrentItem() == 1));
            swipe(pager, 600, 100);
            // Only the prefix of the first command is checked, up to the uid parameter; whatever
            // follows is left free.
            assertTrue(waitFor(() -> !projector.commands.isEmpty()));
            assertTrue(projector.commands.get(0).startsWith("{\"ver\":\"1.0\",\"cmd\":\"openurl\",\"url\":\"https://mobilelearn.example/ppt/vote?id=63&uid="));
        } finally {
            projector.close();
        }
    }
}
