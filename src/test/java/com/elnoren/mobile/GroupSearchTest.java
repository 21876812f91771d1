/*
 * Walks a student from the mine tab to the group list and on to search. There, a group that checks
 * applicants takes an application and another is joined directly. The join then shows in the group
 * list opened earlier. A second test checks the search box's text size.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.group.listeners.NoticeListFragment;
import app.group.ui.MineFragment;
import com.elnoren.mobile.group.HomeGroupContainerActivity;
import com.elnoren.mobile.group.branch.GroupListFragment;
import com.elnoren.mobile.group.branch.GroupSearchActivity;
import org.junit.Test;

/** Finding groups and joining one, from the user's groups' search action. */
public class GroupSearchTest extends AccountTestSupport {

    /**
     * Reuses MyGroupsTest's lookup of a group row's action button by group name.
     */
    static TextView action(GroupSearchActivity screen, String name) {
        return MyGroupsTest.action(screen, name);
    }

    @Test
    public void foundGroupsAreJoinedOrAppliedTo() throws Exception {
        signIn("student01", "study2024");
        MineFragment mine = MineTabTest.mineTab();
        tap(mine.groupLayout);
        HomeGroupContainerActivity groups = open(nextStarted(mine.getActivity()));
        NoticeListFragment mineList = (NoticeListFragment) groups.getSupportFragmentManager().findFragmentById(R.id.groupContainer);
        // The student's list has loaded three groups before its second right button opens the
        // search screen.
        assertTrue(waitFor(() -> NoticeListFragment.getGroupList(mineList).size() == 3));
        NoticeListFragment.getSecondRightButton(mineList).performClick();
        GroupSearchActivity search = open(nextStarted(groups));
        GroupListFragment list = (GroupListFragment) search.getSupportFragmentManager().findFragmentById(R.id.groupContainer);
        EditText input = GroupListFragment.getSearchEditText(list);

        input.setText("物理竞赛");
        // Searching is triggered by the keyboard's search action rather than a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> listHas(search, "物理竞赛")));
        action(search, "物理竞赛").performClick();
        // a group that checks its applicants takes an application
        assertTrue(waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null));
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "申请已发送".equals(toast())));

        input.setText("读书会");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> listHas(search, "读书会")));
        assertEquals("加入", action(search, "读书会").getText().toString());
        action(search, "读书会").performClick();
        // The action text changes from 加入 to 退出 once the join succeeds.
        assertTrue(waitFor(() -> "退出".equals(action(search, "读书会").getText().toString())));
        assertEquals("已加入小组", toast());
        // The list fragment from the earlier screen, still held here, picks up the joined group
        // too.
        assertTrue(waitFor(() -> MyGroupsTest.names(NoticeListFragment.getGroupList(mineList)).contains("读书会")));
    }

    @Test
    public void longSearchTextShrinks() throws Exception {
        signIn("student01", "study2024");
        GroupSearchActivity search = org.robolectric.Robolectric.buildActivity(GroupSearchActivity.class).setup().get();
        EditText input = GroupListFragment.getSearchEditText(
                (GroupListFragment) search.getSupportFragmentManager().findFragmentById(R.id.groupContainer));
        float dp = search.getResources().getDisplayMetrics().scaledDensity;
        input.setText("12345678");
        // Sizes are compared in pixels, so sp values are scaled by scaledDensity: eight characters
        // give 14sp, seven give 18sp.
        assertEquals(14 * dp, input.getTextSize(), 0.01);
        input.setText("1234567");
        assertEquals(18 * dp, input.getTextSize(), 0.01);
    }

    /**
     * Scans every adapter item, skipping any that is not a Group, and matches by exact name.
     */
    static boolean listHas(GroupSearchActivity screen, String name) {
        android.widget.ListView list = screen.findViewById(R.id.lvGroups);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof com.elnoren.mobile.group.Group && name.equals(((com.elnoren.mobile.group.Group) item).getName())) {
                return true;
            }
        }
        return false;
    }
}
