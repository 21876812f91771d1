/*
 * Gives a class chooser helper a list with a named class, an empty name, a null and another named
 * class. It then filters by keyword and checks the adapter, the empty view and the loading view.
 * filter calls the helper and waits for the loading view to go.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.group.listener.TopChooseClassHelper;

import com.elnoren.mobile.group.bean.BaseTopChooseClassItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The class chooser's keyword filter: nameless classes never match, no match shows the empty view. */
public class TopChooseClassTest extends AppTestBase {
    @Test
    public void filtersClassesByKeyword() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ListView list = new ListView(context);
        View empty = new View(context);
        View loading = new View(context);
        TopChooseClassHelper helper = new TopChooseClassHelper(list, empty, loading, Arrays.asList(
                new BaseTopChooseClassItem("高一1班"), new BaseTopChooseClassItem(""), null,
                new BaseTopChooseClassItem("高二2班")));

        filter(helper, loading, "高一");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("高一1班", list.getAdapter().getItem(0).toString());
        assertEquals(View.GONE, empty.getVisibility());

        // An empty keyword keeps both named classes and drops the empty-named one and the null.
        filter(helper, loading, "");
        assertEquals(2, list.getAdapter().getCount());

        filter(helper, loading, "三班");
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    private static void filter(TopChooseClassHelper helper, View loading, String keyword) throws Exception {
        helper.filter(keyword);
        // Polls at most 100 times, 20 ms apart (about two seconds), and runs queued main-looper
        // work on each pass; the assertion after the loop fails if loading is still showing.
        for (int i = 0; i < 100 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, loading.getVisibility());
    }
}
