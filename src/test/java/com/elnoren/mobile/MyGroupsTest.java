/*
 * Opens the user's groups from the mine tab's groups row and checks dismissing, leaving and the
 * empty tip. names flattens the fragment's group list into one string for comparison, and action
 * finds the action button of the row that shows a named group. Dismissing asks for confirmation
 * and toasts, leaving does not ask, and once the list is empty the tip changes again on logout.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.group.listeners.NoticeListFragment;
import app.group.ui.MineFragment;
import com.elnoren.mobile.group.HomeGroupContainerActivity;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The user's groups, from the mine tab's groups row. */
public class MyGroupsTest extends AccountTestSupport {

    static String names(List<Group> groups) {
        // Each name is followed by a semicolon, so an empty list yields an empty string and three
        // groups compare as one string.
        StringBuilder names = new StringBuilder();
        for (Group group : groups) {
            names.append(group.getName()).append(';');
        }
        return names.toString();
    }

    /** The action button of the row that shows the group. */
    static TextView action(android.app.Activity screen, String name) {
        ListView list = screen.findViewById(R.id.lvGroups);
        // Walks the adapter instead of the laid-out children, skipping items that are not groups.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Group && name.equals(((Group) list.getAdapter().getItem(i)).getName())) {
                // getView with a null convertView builds a fresh row bound to that group, so its
                // button works even if the row is not on screen.
                return list.getAdapter().getView(i, null, list).findViewById(R.id.btnGroupAction);
            }
        }
        // The group's name is the failure message when no row shows it.
        throw new AssertionError(name);
    }

    @Test
    public void groupsRowListsTheUsersGroupsWhichCanBeDismissedOrLeft() throws Exception {
        signIn("student01", "study2024");
        MineFragment mine = MineTabTest.mineTab();
        tap(mine.groupLayout);
        HomeGroupContainerActivity screen = open(nextStarted(mine.getActivity()));
        NoticeListFragment groups = (NoticeListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.groupContainer);
        assertTrue(waitFor(() -> names(NoticeListFragment.getGroupList(groups)).equals("数学兴趣小组;英语角;大学物理讨论组;")));

        TextView dismiss = action(screen, "英语角");
        assertEquals("解散", dismiss.getText().toString());
        dismiss.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> names(NoticeListFragment.getGroupList(groups)).equals("数学兴趣小组;大学物理讨论组;")));
        assertEquals("小组已解散", toast());

        TextView quit = action(screen, "数学兴趣小组");
        assertEquals("退出", quit.getText().toString());
        // Leaving takes effect without a confirm dialog, unlike dismissing.
        quit.performClick();
        assertTrue(waitFor(() -> names(NoticeListFragment.getGroupList(groups)).equals("大学物理讨论组;")));
        action(screen, "大学物理讨论组").performClick();
        assertTrue(waitFor(() -> NoticeListFragment.getGroupList(groups).isEmpty()));
        TextView tip = screen.findViewById(R.id.tvNoDataTip);
        assertEquals("还没有加入小组", tip.getText().toString());

        // Logging out while the screen is open switches the tip to the sign-in prompt.
        AccountManager.getInstance().logout();
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("登录后查看我的小组", tip.getText().toString());
    }
}
