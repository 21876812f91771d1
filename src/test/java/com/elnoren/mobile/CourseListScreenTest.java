/*
 * Robolectric tests for the course list entry point. Each test signs in, calls
 * CourseEntryLauncher.openCourseList, reads the intent it started and opens that screen through
 * inherited helpers. The helpers rows, row and classNames read the RecyclerViews, and the tests
 * check row order, folder navigation, reload after a failed request, class-list expansion and the
 * direct web-page route.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import a.f.n.base.FragmentHostActivity;
import app.resource.ui.CourseEntryLauncher;
import server.StandInServer;

/** The course entry opens the user's courses; folders open in place and courses as pages. */
public class CourseListScreenTest extends WebTestBase {

    /**
     * Measures with a raw zero spec (unspecified mode), then lays out at 1080x1920 so the list
     * creates and binds its child views. Names come back in child order and cover only attached
     * children, so a list taller than the layout would be cut short.
     */
    private static List<String> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_course);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_course_name)).getText().toString());
        }
        return names;
    }

    /**
     * Does no layout of its own, so it depends on an earlier rows call (usually inside waitFor)
     * having attached the children.
     */
    private static View row(Activity screen, int index) {
        return ((RecyclerView) screen.findViewById(R.id.rv_course)).getChildAt(index);
    }

    /** Taps the row itself (inside its swipe menu). */
    static void click(View row) {
        ((android.view.ViewGroup) row.findViewById(com.yanzhenjie.recyclerview.R.id.swipe_content)).getChildAt(0).performClick();
    }

    @Test
    public void coursesShowStuckFirstAndFoldersOpenInPlace() throws Exception {
        // Three rows are expected, with the first one showing its tag. Tapping the third row, a
        // folder, swaps the list in place and puts the folder name in the toolbar, and back
        // restores the three rows. Tapping the first row then opens a web page whose URL ends in
        // courseId=c2.
        signIn();
        CourseEntryLauncher.openCourseList(RuntimeEnvironment.getApplication(), 0);
        Intent next = shadowNext();
        assertEquals(FragmentHostActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = open(next);
        assertTrue(waitFor(() -> rows(screen).size() == 3));
        assertEquals(Arrays.asList("大学英语", "高等数学", "选修课"), rows(screen));
        assertEquals(View.VISIBLE, row(screen, 0).findViewById(R.id.tv_course_tag).getVisibility());

        click(row(screen, 2));
        assertTrue(waitFor(() -> rows(screen).equals(Arrays.asList("音乐鉴赏"))));
        assertEquals("选修课", ((CToolbar) screen.findViewById(R.id.toolbar)).getTitleView().getText().toString());
        screen.onBackPressed();
        assertEquals(3, rows(screen).size());

        // Advances idle time by 1000 before the tap; the test does not show what depends on this
        // wait.
        idle(1000);
        click(row(screen, 0));
        Intent page = nextStarted(screen);
        assertEquals(WebAppViewerActivity.class.getName(), page.getComponent().getClassName());
        WebViewerParams params = page.getParcelableExtra("webViewerParams");
        assertEquals("大学英语", params.getTitle());
        assertTrue(params.getUrl().endsWith("courseId=c2"));
    }

    @Test
    public void aListTheServerDidNotAnswerOffersAReload() throws Exception {
        signIn();
        // Port 1 on the loopback address refuses the connection, so the load fails. The empty view
        // should then show with the progress bar gone.
        System.setProperty("server.url", "http://127.0.0.1:1");
        CourseEntryLauncher.openCourseList(RuntimeEnvironment.getApplication(), 0);
        Activity screen = open(shadowNext());
        View empty = screen.findViewById(R.id.tv_empty);
        assertTrue(waitFor(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, screen.findViewById(R.id.pb_loading).getVisibility());

        // Once the server is running, tapping the empty view reloads the list and the three rows
        // arrive.
        StandInServer.start();
        empty.performClick();
        assertTrue(waitFor(() -> rows(screen).size() == 3));
    }

    @Test
    public void aCoursesClassesShowThreeThenAllAndOpenTheCourse() throws Exception {
        signIn();
        CourseEntryLauncher.openCourseList(RuntimeEnvironment.getApplication(), 0);
        Activity screen = open(shadowNext());
        assertTrue(waitFor(() -> rows(screen).size() == 3));
        // The second row's nested class list shows three classes plus a more entry. Tapping entry
        // 3 expands it to all four plus a collapse entry, and tapping a class opens the parent
        // course's page.
        RecyclerView classes = row(screen, 1).findViewById(R.id.rv_clazz);
        assertEquals(Arrays.asList("数学一班", "数学二班", "数学三班", "更多班级"), classNames(classes));
        classes.getChildAt(3).performClick();
        assertEquals(Arrays.asList("数学一班", "数学二班", "数学三班", "数学四班", "收起"), classNames(classes));
        classes.getChildAt(1).performClick();
        assertEquals("高等数学", nextStarted(screen).<WebViewerParams>getParcelableExtra("webViewerParams").getTitle());
    }

    private static List<String> classNames(RecyclerView classes) {
        // Uses an exact width and an at-most height so the nested list wraps its content height
        // before the children are read.
        classes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        classes.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < classes.getChildCount(); i++) {
            names.add(((TextView) classes.getChildAt(i).findViewById(R.id.tv_clazz_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void webCourseAccountsGetTheCoursePage() throws Exception {
        // An account with webcourse set to 1 skips the list host. Opening from the main tab starts
        // the web viewer directly, titled 课程.
        AccountManager.getInstance().login(new Gson().fromJson(
                "{\"uid\":\"1001\",\"puid\":\"1001\",\"name\":\"Ann\",\"webcourse\":1}", Account.class));
        MainTabActivity main = mainScreen();
        CourseEntryLauncher.openCourseList(main, 0);
        Intent next = nextStarted(main);
        assertEquals(WebAppViewerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("课程", next.<WebViewerParams>getParcelableExtra("webViewerParams").getTitle());
    }

    /**
     * Reads from the application's shadow because openCourseList was given the application
     * context, so no activity records the start.
     */
    private static Intent shadowNext() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
