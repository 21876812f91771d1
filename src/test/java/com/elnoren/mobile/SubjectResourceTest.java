/*
 * Drives the question-bank picker screen and checks its paging, the set of chosen documents and
 * the result it hands back. The first test loads pages by scrolling to the end, pulls to refresh
 * and then confirms. The second uses a keyword that finds no documents and then cancels.
 * scrollToEnd acts as a user reaching the bottom: it selects the last row, builds the row views
 * and fires the list's scroll listener with the idle state, which is when the screen asks for its
 * next page.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.SubjectResourceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The question-bank picker: pages of documents, choosing, the end of the list, confirm. */
public class SubjectResourceTest extends AppTestBase {

    private static void scrollToEnd(ListView list) throws Exception {
        // Selecting the last index moves the visible window to the end, so the idle callback below
        // sees the last row on screen.
        list.setSelection(list.getCount() - 1);
        shadowOf(list).populateItems();
        // ListView has no public getter for its scroll listener, so the field that
        // setOnScrollListener fills is read by reflection.
        Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
        field.setAccessible(true);
        ((AbsListView.OnScrollListener) field.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void choosesDocumentsPageByPageAndReturnsThem() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectResourceActivity.class).putExtra("keyword", "函数");
        SubjectResourceActivity activity = Robolectric.buildActivity(SubjectResourceActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.subject_list);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getCount() == 20));
        shadowOf(list).populateItems();
        // Row 0 is tapped twice and row 2 once, so only the third document stays chosen; the
        // result at the end returns doc-3 alone.
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(2);
        shadowOf(list).performItemClick(0);
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.radioButton1).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.radioButton).getVisibility());

        scrollToEnd(list);
        // The first page holds 20 rows and the next adds two, 22 in all, and the scroll after that
        // finds nothing more.
        assertTrue(waitFor(() -> list.getCount() == 22));
        scrollToEnd(list);
        assertTrue(waitFor(() -> "题库资源已全部加载".equals(ShadowToast.getTextOfLatestToast())));
        // Once the list is used up, pageIndex is -1 and a further scroll leaves page at 3.
        assertEquals(-1, activity.pageIndex);
        scrollToEnd(list);
        assertEquals(3, activity.page);
        // Pulled down, the list starts again from its first page.
        Field refresh = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) refresh.get(activity.findViewById(R.id.subject_refresh))).onRefresh();
        assertTrue(waitFor(() -> list.getCount() == 20));
        assertEquals(1, activity.page);
        shadowOf(list).populateItems();

        activity.findViewById(R.id.subject_confirm).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The chosen documents come back as a JSON array string under "1101"; the choice made
        // before the refresh survives it.
        JSONArray chosen = JSON.parseArray(shadowOf(activity).getResultIntent().getStringExtra("1101"));
        assertEquals(1, chosen.size());
        assertEquals("doc-3", chosen.getJSONObject(0).getString("resId"));
        assertEquals("函数第3题", chosen.getJSONObject(0).getString("fileName"));
    }

    @Test
    public void noDocumentsShowsNothingAndCancelReturnsNone() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectResourceActivity.class).putExtra("keyword", "化学");
        SubjectResourceActivity activity = Robolectric.buildActivity(SubjectResourceActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> activity.pageIndex == -1));
        // With nothing found, the screen never sets an adapter, so it stays null rather than
        // empty.
        assertEquals(null, ((ListView) activity.findViewById(R.id.subject_list)).getAdapter());
        activity.findViewById(R.id.subject_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
