/*
 * Tests ExternalReadActivity, which lists the outside reads of one share id page by page, and the
 * readers fragment that opens it. openReads builds the extras the readers screen passes
 * (browserType, sName, sid) and opens the activity through AppTestBase; the tests then poll the
 * adapter and read the footer's label. The share id selects the server's data: s100 has 22 reads,
 * s404 none.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.notify.ui.ExternalReadActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The outside reads of a shared notice through one site, opened as the notice's readers screen
 * opens it.
 */
public class ExternalReadTest extends AppTestBase {

    /**
     * browserType goes in as the string "1", not an int, and the last test expects the fragment to
     * send it in that same form.
     */
    private static ExternalReadActivity openReads(String sid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExternalReadActivity.class);
        intent.putExtra("browserType", "1");
        intent.putExtra("sName", "微信");
        intent.putExtra("sid", sid);
        return open(intent);
    }

    /**
     * The footer view's text child carries the paging state: load more, no more, or hidden.
     */
    private static TextView footerText(ExternalReadActivity activity) {
        return activity.footer.findViewById(R.id.ui_footer_text);
    }

    @Test
    public void readsComeAPageAtATimeUntilTheLast() throws Exception {
        final ExternalReadActivity activity = openReads("s100");
        // The first page brings 20 rows.
        assertTrue(waitFor(() -> activity.adapter.getCount() == 20));
        assertEquals("微信", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("微信用户01", activity.adapter.getItem(0).getName());
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        assertEquals("点击加载更多", footerText(activity).getText().toString());

        // With 22 reads in all, the second page brings only 2 more rows, 20 + 2 = 22, and the
        // footer switches to its no-more text.
        activity.footer.performClick();
        assertTrue(waitFor(() -> activity.adapter.getCount() == 22));
        assertEquals("微信用户22", activity.adapter.getItem(21).getName());
        assertEquals("没有更多了", footerText(activity).getText().toString());
        // A tap after the last page must not fetch again; idle(500) gives any stray load time to
        // finish before the count is checked.
        activity.footer.performClick();
        idle(500);
        assertEquals(22, activity.adapter.getCount());
    }

    @Test
    public void aShareNobodyReadOutsideShowsNoRowsAndNoFooter() throws Exception {
        final ExternalReadActivity activity = openReads("s404");
        // The count is 0 both before and after the empty load, so the hidden loading view is the
        // only sign the load has finished.
        assertTrue(waitFor(() -> activity.loadingView.getVisibility() == View.GONE));
        assertEquals(0, activity.adapter.getCount());
        // With no rows the footer's label is hidden rather than offering to load more.
        assertEquals(View.GONE, footerText(activity).getVisibility());
    }

    /** The outside readers list (the tree names no opener): the notice's readers, then the sites it was read through; a site opens its reads. */
    @Test
    public void theOtherReadersListOpensASitesReads() throws Exception {
        Bundle args = new Bundle();
        args.putString("sid", "s100");
        args.putInt("noticeId", 12);
        // ActivityLauncher.intentFor wraps the fragment class and its arguments in an intent,
        // which AppTestBase opens as a hosting FragmentActivity.
        android.support.v4.app.FragmentActivity host = open(a.f.n.base.ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(),
                app.notice.ui.NoticeOtherReadersFragment.class, args));
        android.widget.ListView list = host.findViewById(R.id.listView);
        // Rows 0 and 1 are the in-app readers and row 2 is the site row, of type 11; the wait
        // lasts until both sources have been merged into the list.
        assertTrue(waitFor(() -> list.getItemAtPosition(2) instanceof com.elnoren.study.contacts.ContactPersonInfo
                && ((com.elnoren.study.contacts.ContactPersonInfo) list.getItemAtPosition(2)).getType() == 11));
        assertEquals("王芳", ((com.elnoren.study.contacts.ContactPersonInfo) list.getItemAtPosition(0)).getName());
        // two readers in the app, 22 reads through 微信
        android.view.ViewGroup titleRight = host.findViewById(R.id.llRight);
        // The total sits in the last child of the title's right-hand area.
        assertEquals("共 24 人阅读", ((TextView) titleRight.getChildAt(titleRight.getChildCount() - 1)).getText().toString());
        // A row for position 2 is bound with getView so its flower view's read count can be read
        // and the same view passed to the click.
        View site = list.getAdapter().getView(2, null, list);
        assertEquals("22次阅读", ((com.elnoren.study.contacts.widget.FriendItemView) site).flowerView.getText().toString());
        // performItemClick goes through the list's item-click listener as a tap would; nextStarted
        // then returns the intent the fragment started.
        list.performItemClick(site, 2, 0);
        Intent reads = nextStarted(host);
        assertEquals(ExternalReadActivity.class.getName(), reads.getComponent().getClassName());
        assertEquals("1", reads.getStringExtra("browserType"));
        assertEquals("微信", reads.getStringExtra("sName"));
    }
}
