/*
 * Tests the cloud file picker screen for a user whose account is written into shared preferences
 * before each test. Helpers read the screen's resource list and lay out its refresh list so row
 * children exist to click. The tests open a folder and go back up, switch between the kind tabs
 * and search, retry a page that failed while loading more, and confirm a choice. A confirmed
 * choice comes back as a JSON array string in the result extra "1101", and the screen finishes
 * with RESULT_OK.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.NetResourceActivity;
import com.selnevio.garvotor.entity.NetResource;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The cloud-file picker: folders, up, kinds of file, search by name, confirm. */
public class NetResourceTest extends AppTestBase {

    @Before
    public void signIn() {
        // The screen reads the signed-in account from this JSON under the account key, and its
        // puid 1001 names the root folder used by addCloudFiles.
        RuntimeEnvironment.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putString("account", "{\"uid\":\"1\",\"puid\":\"1001\",\"name\":\"Li\"}").commit();
    }

    private static List<String> names(NetResourceActivity screen) {
        List<String> names = new ArrayList<>();
        for (NetResource r : NetResourceActivity.getResourceList(screen)) {
            names.add(r.getResourceName());
        }
        return names;
    }

    private static View row(NetResourceActivity screen, int position) {
        View list = NetResourceActivity.getRefreshListView(screen);
        // Measuring and laying out at 480 by 800 makes the list create its row views, so
        // getChildAt can return one.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return NetResourceActivity.getRefreshListView(screen).getChildAt(position);
    }

    private static NetResourceActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetResourceActivity.class);
        return Robolectric.buildActivity(NetResourceActivity.class, intent).setup().get();
    }

    @Test
    public void opensAFolderGoesUpAndReturnsTheChosenFile() throws Exception {
        NetResourceActivity screen = open();
        assertTrue(waitFor(() -> names(screen).contains("notes.txt")));
        assertEquals("课件", names(screen).get(0));
        // The right part of a row opens a folder; the first row is the folder 课件.
        row(screen, 0).findViewById(R.id.ll_right_part).performClick();
        assertTrue(waitFor(() -> names(screen).toString().equals("[我的分享, week1.pdf]")));
        // The checkbox area selects a file instead of opening it; here the second row of the
        // folder.
        row(screen, 1).findViewById(R.id.ll_checkBox).performClick();
        assertEquals(1, NetResourceActivity.getSelectedResources(screen).size());

        // Back leaves the folder; the root has an empty folder id, and the selection made inside
        // the folder stays.
        screen.findViewById(R.id.net_back).performClick();
        assertTrue(waitFor(() -> names(screen).contains("notes.txt")));
        assertEquals("", NetResourceActivity.getFolderId(screen));

        screen.findViewById(R.id.net_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The chosen file is the one selected inside the folder, returned with its resId and
        // fileType.
        JSONObject chosen = JSON.parseArray(shadowOf(screen).getResultIntent().getStringExtra("1101")).getJSONObject(0);
        assertEquals("f3", chosen.getString("resId"));
        assertEquals("DOCUMENT", chosen.getString("fileType"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void kindTabsAndSearchListTheirFiles() throws Exception {
        NetResourceActivity screen = open();
        assertTrue(waitFor(() -> names(screen).contains("notes.txt")));
        screen.findViewById(R.id.net_tab_doc).performClick();
        assertTrue(waitFor(() -> names(screen).toString().equals("[notes.txt, week1.pdf]")));
        assertEquals(View.VISIBLE, NetResourceActivity.getDocTabIndicator(screen).getVisibility());

        // Opening search hides the document tab indicator, shows the search bar and focuses its
        // field.
        screen.findViewById(R.id.net_tab_search).performClick();
        assertEquals(View.INVISIBLE, NetResourceActivity.getDocTabIndicator(screen).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_search).getVisibility());
        EditText search = screen.findViewById(R.id.net_search_edit);
        assertTrue(search.isFocused());
        // A search with an empty field runs no query and leaves the hint prompting for a keyword.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", search.getHint().toString());
        search.setText("week");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> names(screen).toString().equals("[week1.pdf]")));
    }

    @Test
    public void pageThatFailedIsAskedAgainOnTheNextLoadMore() throws Exception {
        // With 25 extra files the root holds 29 items; the first page shows 20, and after one
        // failed load-more the retry brings the remaining 9.
        addCloudFiles("root-1001", 25);
        NetResourceActivity screen = open();
        assertTrue(waitFor(() -> names(screen).size() == 20));
        loadMoreAfterOneFailure(NetResourceActivity.getRefreshListView(screen));
        assertTrue(waitFor(() -> names(screen).size() == 29));
        // The last added file ends up at index 28, the end of the 29.
        assertEquals("第25课.pdf", names(screen).get(28));
    }

    @Test
    public void fileChosenUnderAKindTabIsReturned() throws Exception {
        NetResourceActivity screen = open();
        assertTrue(waitFor(() -> names(screen).contains("notes.txt")));
        screen.findViewById(R.id.net_tab_doc).performClick();
        assertTrue(waitFor(() -> names(screen).toString().equals("[notes.txt, week1.pdf]")));
        row(screen, 1).findViewById(R.id.ll_checkBox).performClick();

        View confirm = screen.findViewById(R.id.net_confirm);
        // Unlike performClick, checkedPerformClick fails the test if the confirm button is not
        // shown and enabled, so this also checks it is usable under a kind tab.
        shadowOf(confirm).checkedPerformClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JSONObject chosen = JSON.parseArray(shadowOf(screen).getResultIntent().getStringExtra("1101")).getJSONObject(0);
        // The file chosen under the document tab, the second row there, is the same f3 chosen
        // through its folder in the first test.
        assertEquals("f3", chosen.getString("resId"));
    }
}
