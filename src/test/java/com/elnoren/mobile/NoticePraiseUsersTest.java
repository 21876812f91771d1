/*
 * Opens NoticePraiseUserActivity for notice 12 and checks its paging: the first load, a second
 * load once the list is scrolled near its end, and a closing 没有更多了 row. It also checks that
 * tapping a user opens LoginInfoActivity with that user's uid and puid.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.notify.ui.NoticePraiseUserActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Who praised a notice, a page at a time. */
public class NoticePraiseUsersTest extends AppTestBase {

    @Before
    public void signIn() {
        AccountManager.getInstance().login(new Gson().fromJson(
                "{\"uid\":\"100001\",\"puid\":\"200001\",\"fid\":\"3001\",\"name\":\"林晓\"}", Account.class));
    }

    private static void scrollTo(ListView list, int position) {
        // setSelection alone only sets the position; the explicit measure and layout at 480 by 800
        // pixels create the rows, so that getChildAt and the list's scroll handling see the new
        // position.
        list.setSelection(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void praisingUsersLoadPageByPageAndOpen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticePraiseUserActivity.class);
        intent.putExtra("noticeId", 12);
        final NoticePraiseUserActivity activity = open(intent);
        final ListView list = activity.findViewById(R.id.lvPraiseUsers);
        // There are 21 adapter items after the first load and 24 after the second.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 21));
        View first = list.getChildAt(0);
        assertEquals("点赞人01", ((TextView) first.findViewById(R.id.tvName)).getText().toString());

        // Row 19, near the end of the first load, asks for the next page.
        scrollTo(list, 19);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 24));
        assertTrue(waitFor(() -> {
            // Scrolling inside the wait lays the list out again on each check, so the last child
            // shown is current.
            scrollTo(list, 22);
            return "没有更多了".equals(((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString());
        }));

        // The first row's view, kept from before the scroll, is passed with position 0.
        list.performItemClick(first, 0, 0);
        Intent user = nextStarted(activity);
        assertEquals(LoginInfoActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("301", user.getStringExtra("uid"));
        assertEquals("401", user.getStringExtra("puid"));
    }
}
