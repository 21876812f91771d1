/*
 * Tests the two wider searches reached from the home search. openWider drives the main screen to a
 * search for algebra, taps the chosen "more" row, and returns the activity that the tap starts.
 * The course tests then type keywords and compare the course names that names reads. They also
 * check the saved history and the page opened from a row. The resource test checks that the
 * keyword is carried over and that a new keyword finds one result. Every test signs in before
 * openWider runs.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.core.mobile.history.dao.SearchHistoryDao;
import app.core.mobile.model.SeparatorItem;
import app.home.search.callbacks.HomeTabFragment;
import com.elnoren.mobile.resource.home.NewHomeSearchFragment;
import com.google.gson.JsonElement;
import org.junit.Test;
import server.StandInServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home search's wider searches: the course search, and the search of the user's resources. */
public class WiderSearchTest extends WebTestBase {

    /** Searches "algebra" on the home search and taps its "more" row of the given kind. */
    private static Activity openWider(NewHomeSearchFragment.SeparatorId kind) throws Exception {
        MainTabActivity main = mainScreen();
        HomeTabFragment home = homeTab(main);
        home.getView().findViewById(R.id.home_search).performClick();
        NewHomeSearchFragment search = (NewHomeSearchFragment) HomeTabFragment.getOverlayFragment(home);
        // Waits until the search overlay has loaded its resources, so that the keyword typed next
        // searches against them.
        assertTrue(waitFor(() -> !NewHomeSearchFragment.getAllResources(search).isEmpty()));
        ((EditText) search.getView().findViewById(R.id.home_search_input)).setText("algebra");
        // Waits until the search has produced two footers, so the list holds its separator rows
        // before the loop scans it.
        assertTrue(waitFor(() -> NewHomeSearchFragment.getResourceFooters(search).size() == 2));
        ListView list = search.getView().findViewById(R.id.home_search_list);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // A separator's id is compared with the enum's ordinal, so the order of SeparatorId
            // must match the ids the separators carry. performClick on the row that the adapter
            // builds reaches only a listener set on that view, not the ListView's item click
            // listener.
            if (item instanceof SeparatorItem && ((SeparatorItem) item).getId() == kind.ordinal()) {
                list.getAdapter().getView(i, null, list).performClick();
            }
        }
        // The tap starts the wider screen from the main activity, so the new intent is read from
        // main.
        return open(nextStarted(main));
    }

    private static List<String> names(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_course);
        // A RecyclerView creates child rows only when it is laid out, so it gets an exact 1080 by
        // 1920 layout here. Only rows that fit in that height are read, so a longer list would
        // come back cut short.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_course_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void moreCoursesFiltersByNameAndTeacher() throws Exception {
        signIn();
        Activity screen = openWider(NewHomeSearchFragment.SeparatorId.MORE_COURSE);
        // Waits for the screen to show its empty view before any keyword is typed.
        assertTrue(waitFor(() -> screen.findViewById(R.id.tv_empty) != null
                && screen.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE));
        assertEquals("我的课程", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());

        EditText keyword = screen.findViewById(R.id.edit_keyword);
        // Typing alone filters, with no search action: 李老师 matches by teacher and 音乐 matches by
        // course name, and each leaves exactly one row.
        keyword.setText("李老师");
        assertTrue(waitFor(() -> names(screen).equals(Arrays.asList("大学英语"))));
        keyword.setText("音乐");
        assertTrue(waitFor(() -> names(screen).equals(Arrays.asList("音乐鉴赏"))));
        // The search action is what saves the keyword. The history query expects exactly one entry
        // for 音乐 under the 28 it is given.
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, SearchHistoryDao.getInstance(screen).query(28, "音乐").getCount());
        // The first row is now 音乐鉴赏, and tapping it starts a page whose viewer parameters carry
        // that course name as the title.
        CourseListScreenTest.click(((RecyclerView) screen.findViewById(R.id.rv_course)).getChildAt(0));
        Intent page = nextStarted(screen);
        assertEquals("音乐鉴赏", page.<com.elnoren.mobile.webapp.WebViewerParams>getParcelableExtra("webViewerParams").getTitle());
    }

    /** A teacher's name searched straight after an empty search lists that teacher's two courses. */
    @Test
    public void moreCoursesFindsAKeywordAfterAnEmptySearch() throws Exception {
        signIn();
        // The test server's state is changed before the screen opens. Course c3 gets teacherfactor
        // with both teachers, which is what lets 李老师 match a second course besides 大学英语.
        for (JsonElement item : StandInServer.state().getAsJsonObject("myCourses").getAsJsonArray("channelList")) {
            if (item.getAsJsonObject().get("key").getAsString().equals("c3")) {
                item.getAsJsonObject().getAsJsonObject("content").addProperty("teacherfactor", "赵老师 李老师");
            }
        }
        Activity screen = openWider(NewHomeSearchFragment.SeparatorId.MORE_COURSE);
        EditText keyword = screen.findViewById(R.id.edit_keyword);
        // An empty keyword is searched first; the check that follows is that typing a keyword
        // afterwards still filters.
        keyword.setText("");
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        keyword.setText("李老师");
        // The list is checked for existence first, because names would throw if rv_course were
        // missing.
        assertTrue(waitFor(() -> screen.findViewById(R.id.rv_course) != null
                && names(screen).equals(Arrays.asList("大学英语", "音乐鉴赏"))));
    }

    @Test
    public void moreResourcesSearchesTheUsersFoldersAndResources() throws Exception {
        signIn();
        Activity screen = openWider(NewHomeSearchFragment.SeparatorId.MORE_RESOURCE);
        EditText keyword = screen.findViewById(R.id.et_search_keyword);
        // The resource screen opens already holding the keyword from the home search.
        assertEquals("algebra", keyword.getText().toString());
        keyword.setText("王老师");
        RecyclerView found = screen.findViewById(R.id.rv_search_result);
        // The list is measured and laid out again on every poll, because results that arrive after
        // an earlier layout produce no child rows until the next layout.
        assertTrue(waitFor(() -> {
            found.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            found.layout(0, 0, 1080, 1920);
            return found.getChildCount() == 1;
        }));
        assertEquals("函数练习", ((TextView) found.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }
}
