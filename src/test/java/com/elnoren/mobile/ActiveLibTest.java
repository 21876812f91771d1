/*
 * Robolectric test of the course activity library, shown by PagedListFragment inside
 * FragmentHostActivity. It signs in as teacher01 and opens the library for course 8001 and class
 * 9001. It then checks the synced rows, narrows them to one type through the filter popup and
 * deletes the remaining row with a long press. Rows are read from the list's laid-out children, so
 * each read first lays out the screen at 720×2400.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.FragmentHostActivity;
import app.misavio.listener.PagedListFragment;
import server.StandInServer;

/** The course's activity library, synced from the class, filtered by type, one deleted (no opener in the tree). */
public class ActiveLibTest extends AccountTestSupport {

    /**
     * An exact 720×2400 measure and layout; without it the list has no child views to read.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
    }

    /**
     * Only children that hold a name view are collected, so a row without course_lib_name adds
     * nothing, and only rows that fit the laid-out height are seen.
     */
    private static List<String> rows(Activity screen) {
        layout(screen.getWindow().getDecorView());
        ListView list = screen.findViewById(R.id.course_lib_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.course_lib_name);
            if (name != null) {
                rows.add(name.getText().toString());
            }
        }
        return rows;
    }

    @Test
    public void theLibraryIsSyncedFilteredAndTrimmed() throws Exception {
        signIn("teacher01", "teach2024");
        Course course = new Course();
        course.id = "8001";
        Clazz clazz = new Clazz();
        clazz.id = "9001";
        Bundle args = new Bundle();
        args.putParcelable("course", course);
        args.putParcelable("clazz", clazz);
        Activity screen = open(new Intent(RuntimeEnvironment.getApplication(), FragmentHostActivity.class)
                .putExtra(FragmentHostActivity.EXTRA_FRAGMENT, PagedListFragment.class.getName())
                .putExtra(FragmentHostActivity.EXTRA_ARGS, args));
        // Polls until all four synced activities appear, in this order.
        assertTrue(waitFor(() -> rows(screen).equals(List.of("期中投票", "牛顿定律讨论", "课堂签到", "随堂测验"))));

        screen.findViewById(R.id.course_lib_filter).performClick();
        PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        layout(popup.getContentView());
        // The first row of the filter's label list holds a grid of types, which needs its own
        // layout before its cells exist.
        GridView types = ((ListView) popup.getContentView().findViewById(R.id.course_filter_labels)).getChildAt(0).findViewById(R.id.grid_view);
        layout(types);
        assertEquals("主题讨论", ((TextView) types.getChildAt(4)).getText().toString());
        // The fifth cell (position 4) is "主题讨论"; it is selected, then confirmed, which leaves only
        // the one discussion row.
        types.performItemClick(types.getChildAt(4), 4, 4);
        popup.getContentView().findViewById(R.id.course_filter_confirm).performClick();
        assertTrue(waitFor(() -> rows(screen).equals(List.of("牛顿定律讨论"))));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.course_lib_filter).getVisibility());

        ListView list = screen.findViewById(R.id.course_lib_list);
        // Calls the long-press listener directly for row 0; the confirm dialog's positive button
        // then deletes that activity.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> rows(screen).isEmpty()));
        assertEquals("删除成功", toast());
        // The server's library for course 8001 drops from four entries to three.
        assertEquals(3, StandInServer.state().getAsJsonObject("activeLib").getAsJsonArray("8001").size());
    }
}
