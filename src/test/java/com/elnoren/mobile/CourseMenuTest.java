/*
 * Exercises the course list screens through their views and the StandInServer state. rows() lays
 * out the RecyclerView and reads each row's name; menu() finds a row by name and clicks one button
 * of its right swipe menu; answer() fills and confirms the latest input dialog; topsign() reads a
 * course's stick flag back from the server. The first test chains these steps, and each assertion
 * expects the rows left by the step before it: three rows, then a rename, a move and a delete, and
 * finally a created course. Other tests cover recreating the screen, folder pages started through
 * ActivityLauncher with argument bundles, choose mode opening a chapter selector, and deletion
 * from the collection search.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.ui.CourseChapterSelectorActivity;
import com.elnoren.mobile.resource.MyCourseSearchActivity;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import a.f.n.base.ActivityLauncher;
import a.f.n.base.FragmentHostActivity;
import app.resource.ui.CourseEntryLauncher;
import app.resource.ui.CollectionSearchFragment;
import app.resource.ui.CourseResourceFragment2;
import app.resource.ui.ResourceBrowserFragment;
import app.resource.ui.MainCourseFragment;
import server.StandInServer;

/** The course list's swipe actions (stick, rename a folder, move, delete), its create menu, and its folder pages. */
public class CourseMenuTest extends WebTestBase {

    private static List<String> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_course);
        // Measuring and laying out at phone size makes the RecyclerView bind its rows as children
        // before they are read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        // Only rows laid out inside the 1080x1920 area become children, so a row below that area
        // would not be listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_course_name)).getText().toString());
        }
        return names;
    }

    private static void menu(Activity screen, String name, int item) {
        RecyclerView list = screen.findViewById(R.id.rv_course);
        // rows() lays the list out again before the name lookup; an unknown name gives -1, and
        // getChildAt(-1) returns null, so the findViewById after it fails.
        int index = rows(screen).indexOf(name);
        ViewGroup right = list.getChildAt(index).findViewById(com.yanzhenjie.recyclerview.R.id.swipe_right);
        // item is the button's index in the swipe menu; in these tests 0 sticks a course or starts
        // a folder's rename, 1 moves and 2 deletes.
        right.getChildAt(item).performClick();
    }

    private static void answer(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Scans myCourses.channelList for the key and returns its topsign, or -1 once the course is
     * gone, which the collection-search test relies on after its delete.
     */
    private static int topsign(String key) {
        for (JsonElement item : StandInServer.state().getAsJsonObject("myCourses").getAsJsonArray("channelList")) {
            if (item.getAsJsonObject().get("key").getAsString().equals(key)) {
                return item.getAsJsonObject().get("topsign").getAsInt();
            }
        }
        return -1;
    }

    @Test
    public void swipeActionsStickRenameMoveAndDeleteCourses() throws Exception {
        signIn();
        CourseEntryLauncher.openCourseList(RuntimeEnvironment.getApplication(), 0);
        Activity screen = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The signed-in user's list starts with three rows; every later expected list follows on
        // from these.
        assertTrue(waitFor(() -> rows(screen).size() == 3));

        menu(screen, "高等数学", 0);
        // Sticking is checked on the server state rather than on screen.
        assertTrue(waitFor(() -> topsign("c1") == 1));

        menu(screen, "选修课", 0);
        answer("公选课");
        assertTrue(waitFor(() -> rows(screen).contains("公选课")));

        menu(screen, "高等数学", 1);
        // The second item of the move dialog; afterwards 高等数学 is no longer among the top-level
        // rows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(waitFor(() -> rows(screen).equals(Arrays.asList("大学英语", "公选课"))));

        menu(screen, "大学英语", 2);
        // Confirms the delete prompt through the helper shared with ResourceFolderTest.
        ResourceFolderTest.clickPositive();
        assertTrue(waitFor(() -> rows(screen).equals(Arrays.asList("公选课"))));

        ((CToolbar) screen.findViewById(R.id.toolbar)).getRightAction().performClick();
        // The create menu belongs to MainCourseFragment, the first child fragment of the
        // activity's first fragment; getCreateMenu exposes its popup, whose first item asks for a
        // name.
        Fragment host = ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(0);
        MainCourseFragment courses = (MainCourseFragment) host.getChildFragmentManager().getFragments().get(0);
        ListView items = (ListView) MainCourseFragment.getCreateMenu(courses).getContentView();
        items.performItemClick(null, 0, 0);
        answer("实验课");
        assertTrue(waitFor(() -> rows(screen).equals(Arrays.asList("公选课", "实验课"))));
    }

    @Test
    public void theCourseListKeepsItsSwipeActionsAfterTheScreenTurns() throws Exception {
        signIn();
        CourseEntryLauncher.openCourseList(RuntimeEnvironment.getApplication(), 0);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Built through a controller so that the same activity can be recreated, as happens when
        // the screen turns.
        ActivityController<FragmentHostActivity> screen = Robolectric.buildActivity(FragmentHostActivity.class, opened).setup();
        assertTrue(waitFor(() -> rows(screen.get()).size() == 3));
        // After recreation the list must load again and the swipe menu must still stick c1 on the
        // server.
        screen.recreate();
        assertTrue(waitFor(() -> rows(screen.get()).size() == 3));
        menu(screen.get(), "高等数学", 0);
        assertTrue(waitFor(() -> topsign("c1") == 1));
    }

    /** Opens the course page fragment (the tree names no opener for these arguments) in its host. */
    private static Activity page(Class<?> fragment, Bundle args) throws Exception {
        // ActivityLauncher starts a host activity for the fragment class; the intent it started is
        // taken from the shadow application and opened.
        ActivityLauncher.launch(RuntimeEnvironment.getApplication(), fragment, args);
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void foldersOpenInPagesOfTheirOwnAndChooseModePicksACoursesChapters() throws Exception {
        signIn();
        Bundle args = new Bundle();
        // With from set to 1, tapping the folder row (index 2) starts a new page carrying the
        // folder f9 as its resource argument, and that page lists only 音乐鉴赏.
        args.putInt("from", 1);
        Activity screen = page(ResourceBrowserFragment.class, args);
        assertTrue(waitFor(() -> rows(screen).size() == 3));
        CourseListScreenTest.click(((RecyclerView) screen.findViewById(R.id.rv_course)).getChildAt(2));
        Intent folderPage = nextStarted(screen);
        assertEquals("f9", folderPage.getBundleExtra("args").<Resource>getParcelable("resource").getKey());
        Activity inner = open(folderPage);
        assertTrue(waitFor(() -> rows(inner).equals(Arrays.asList("音乐鉴赏"))));

        // A folder built with only cataid and key is enough for the choose-mode page to list f9's
        // course.
        Resource folder = new Resource();
        folder.setCataid("100000017");
        folder.setKey("f9");
        args = new Bundle();
        args.putInt("mode", 26929);
        args.putParcelable("resource", folder);
        Activity choose = page(CourseResourceFragment2.class, args);
        assertTrue(waitFor(() -> rows(choose).equals(Arrays.asList("音乐鉴赏"))));
        // Advances the looper by a second before the row is tapped.
        idle(1000);
        CourseListScreenTest.click(((RecyclerView) choose.findViewById(R.id.rv_course)).getChildAt(0));
        Intent chapters = nextStarted(choose);
        assertEquals(CourseChapterSelectorActivity.class.getName(), chapters.getComponent().getClassName());
        // In choose mode the tap opens CourseChapterSelectorActivity with the course c3 as a
        // parcelable extra.
        assertEquals("c3", chapters.<Course>getParcelableExtra("course").id);

        TextView empty = choose.findViewById(R.id.tv_empty);
        // The empty-state text carries clickable spans; the second span starts a web page titled
        // 创建课程.
        ClickableSpan[] links = ((Spanned) empty.getText()).getSpans(0, empty.getText().length(), ClickableSpan.class);
        links[1].onClick(empty);
        assertEquals("创建课程", nextStarted(choose).<WebViewerParams>getParcelableExtra("webViewerParams").getTitle());
    }

    @Test
    public void theCollectionSearchDeletesAFoundCourse() throws Exception {
        signIn();
        // The home search's "more courses" opens the course search; its results are this fragment.
        Bundle args = new Bundle();
        // The search activity takes its fragment arguments from the "args" extra; typing into
        // edit_keyword filters the results down to 音乐鉴赏.
        args.putInt("showSearchView", 1);
        Activity host = open(new Intent(RuntimeEnvironment.getApplication(), MyCourseSearchActivity.class).putExtra("args", args));
        ((EditText) host.findViewById(R.id.edit_keyword)).setText("音乐");
        assertTrue(waitFor(() -> rows(host).equals(Arrays.asList("音乐鉴赏"))));
        assertTrue(((FragmentActivity) host).getSupportFragmentManager().findFragmentById(R.id.fragment_search) instanceof CollectionSearchFragment);
        // Button 2 of the row's swipe menu deletes here as in the list screen; afterwards c3 is
        // missing from channelList, so topsign gives -1.
        menu(host, "音乐鉴赏", 2);
        ResourceFolderTest.clickPositive();
        assertTrue(waitFor(() -> rows(host).isEmpty()));
        assertEquals(-1, topsign("c3"));
    }
}
