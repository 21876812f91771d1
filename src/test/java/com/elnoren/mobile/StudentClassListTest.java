/*
 * Signs in a student, opens the main screen's course tab and reads the class titles from the
 * course grid, then taps a class to open StudentCourseActivity. The grid is measured and laid out
 * at 1080 by 1920 before each read so its child views exist. tap waits until either a screen has
 * started, or the progress view is gone and a toast has appeared, so it returns null for a class
 * that fails to open. The failure test edits the server state between steps, each time while
 * holding the StandInServer class lock.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.selnevio.garvotor.activity.PlayVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

/** A student's classes on the main screen's course tab, and a class opened as its course home. */
public class StudentClassListTest extends AppTestBase {

    /**
     * Forcing measure and layout creates the grid's child views for its visible positions; without
     * a layout pass there are no children to read.
     */
    private static GridView grid(Activity screen) {
        GridView grid = screen.findViewById(R.id.gv_course);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    private static List<String> titles(Activity screen) {
        List<String> titles = new ArrayList<>();
        GridView grid = grid(screen);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.title);
            // Rows with no title view, or that are not visible, are skipped, so titles holds only
            // the classes on show.
            if (title != null && grid.getChildAt(i).getVisibility() == View.VISIBLE) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** The main screen's course tab, as a signed-in user opens it. */
    static ActivityController<MainTabActivity> courseTab(String user, String password) throws Exception {
        AccountTestSupport.signIn(user, password);
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        TabLayout tabs = main.get().findViewById(R.id.main_tabs);
        assertEquals("课程", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        return main;
    }

    private static ActivityController<MainTabActivity> classList() throws Exception {
        ActivityController<MainTabActivity> list = courseTab("student02", "study2025");
        // Waits until the two classes of student02 show, so each test starts from a loaded list.
        assertTrue(waitFor(() -> titles(list.get()).size() == 2));
        return list;
    }

    private static Intent tap(Activity screen, int position) throws Exception {
        idle(1000);
        GridView grid = grid(screen);
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        // A one-element array holds the intent because the lambda can only capture effectively
        // final locals; the assignment inside the condition keeps whatever nextStarted returned on
        // the last poll.
        Intent[] next = new Intent[1];
        // && binds tighter than ||, so this reads: a screen was started, or the progress bar is
        // gone and a toast appeared.
        assertTrue(waitFor(() -> (next[0] = nextStarted(screen)) != null
                || screen.findViewById(R.id.pgWait).getVisibility() == View.GONE && ShadowToast.getLatestToast() != null));
        return next[0];
    }

    @Test
    public void classOpensAsItsCourseHome() throws Exception {
        Activity screen = classList().get();
        assertEquals(Arrays.asList("高等数学", "线性代数"), titles(screen));

        Intent next = tap(screen, 0);
        assertEquals(StudentCourseActivity.class.getName(), next.getComponent().getClassName());
        StudentCourseActivity course = open(next);
        assertTrue(waitFor(() -> course.findViewById(R.id.course_content).getVisibility() == View.VISIBLE));
        assertEquals("高等数学", ((TextView) course.findViewById(R.id.tv_course_name)).getText().toString());
        TabLayout tabs = course.findViewById(R.id.course_tabs);
        assertEquals("任务", tabs.getTabAt(1).getText().toString());

        // The course's video: its cloud address plays.
        course.findViewById(R.id.iv_video_play).performClick();
        Intent[] player = new Intent[1];
        assertTrue(waitFor(() -> (player[0] = nextStarted(course)) != null));
        assertEquals(PlayVideoActivity.class.getName(), player[0].getComponent().getClassName());
        assertEquals("https://cloud-disk.example/media/f1-hd.mp4", player[0].getStringExtra("url"));
    }

    @Test
    public void failuresShowWhatWentWrong() throws Exception {
        ActivityController<MainTabActivity> list = classList();
        Activity screen = list.get();
        // The course was taken away after the list loaded: the class does not open.
        synchronized (StandInServer.class) {
            // With the course entry at index 1 removed, tapping the first class starts no screen
            // and shows 数据错误.
            StandInServer.state().getAsJsonObject("course").getAsJsonArray("courses").remove(1);
        }
        assertEquals(null, tap(screen, 0));
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());

        // A sign-in that does not hold shows the reload view; reloading once it holds shows the course.
        synchronized (StandInServer.class) {
            // With cookieValid false the course home shows its reload view; it is set back to true
            // before reload is clicked, so the content then loads.
            StandInServer.state().getAsJsonObject("course").addProperty("cookieValid", false);
        }
        Intent next = tap(screen, 1);
        StudentCourseActivity course = open(next);
        View reload = course.findViewById(R.id.reload);
        assertTrue(waitFor(() -> reload.getVisibility() == View.VISIBLE));
        synchronized (StandInServer.class) {
            StandInServer.state().getAsJsonObject("course").addProperty("cookieValid", true);
        }
        reload.performClick();
        assertTrue(waitFor(() -> course.findViewById(R.id.course_content).getVisibility() == View.VISIBLE));
        assertEquals("线性代数", ((TextView) course.findViewById(R.id.tv_course_name)).getText().toString());
        // Its video has no address on the cloud disk.
        course.findViewById(R.id.iv_video_play).performClick();
        assertTrue(waitFor(() -> "暂时无法播放，请稍后再试!".equals(ShadowToast.getTextOfLatestToast())));

        // Back on the list, which reloads: no class is left, so the empty tip shows.
        synchronized (StandInServer.class) {
            // Pausing and resuming the main screen makes the list load again from the changed
            // server state.
            StandInServer.state().getAsJsonObject("course").getAsJsonArray("courses").remove(1);
        }
        list.pause().resume();
        assertTrue(waitFor(() -> screen.findViewById(R.id.tvNoDataTip).getVisibility() == View.VISIBLE));
    }
}
