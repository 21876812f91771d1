/*
 * Builds a topic list of 30 rows with a scroll listener and calls the scroll callbacks by hand to
 * check the load-more footer. The footer shows while rows remain off screen. An idle stop at the
 * end asks the load-more listener for one page, and neither a repeated stop nor a stop after
 * loadFinished asks again. The footer hides once every item is visible.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import app.group.listener.ScrollLoadListener;
import app.group.listener.TopicListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The paged topic list (TopicListView; no opener in the tree): stopping at the end asks one page, once. */
public class TopicListViewTest extends AppTestBase {
    @Test
    public void stoppingAtTheEndLoadsTheNextPageOnce() {
        TopicListView list = new TopicListView(RuntimeEnvironment.getApplication());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            rows.add("话题" + i);
        }
        list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1, rows));
        // A one-element array lets the lambda count its calls.
        int[] asked = {0};
        list.setOnLoadMoreListener(() -> asked[0]++);
        ScrollLoadListener scroll = new ScrollLoadListener(list);
        TopicListView.LoadMore footer = TopicListView.getLoadMore(list);

        // 8 visible items out of 31 (the 30 rows plus one more) leaves the list running past the
        // screen, so the footer shows.
        scroll.onScroll(list, 0, 8, 31);
        assertEquals(View.VISIBLE, footer.getVisibility());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Stopping at the top asks for nothing.
        assertEquals(0, asked[0]);
        list.setSelection(30);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second idle stop at the end adds no request while the first has not finished.
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, asked[0]);
        footer.loadFinished(false);
        // After loadFinished(false), a stop at the end asks for nothing more.
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, asked[0]);
        scroll.onScroll(list, 0, 31, 31);
        assertEquals(View.GONE, footer.getVisibility());
    }
}
