/*
 * Drives the home search overlay into its two wider screens, the open-group search and the contact
 * search, and checks what each does. The search helper opens the overlay from the home tab, waits
 * for its contacts to load, then types a keyword. openGroups builds on it: it taps the first
 * result row, opens the activity that tap starts, and waits for one group in that screen's
 * fragment. action binds the first group row by hand and returns its button, and row finds a
 * search-list row by its shown text. Each test signs in first, so the helpers run on a signed-in
 * main screen.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import app.home.search.callbacks.HomeTabFragment;
import com.elnoren.mobile.resource.home.GroupOnLineSearchActivity;
import com.elnoren.mobile.resource.home.NewHomeSearchFragment;
import com.elnoren.study.contacts.ui.ContactPersonSearchActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.StandInServer;

/** The home search's wider screens: the open groups' search and the contact search. */
public class HomeSearchMoreTest extends WebTestBase {

    /**
     * The keyword is typed only once the overlay's contact list is non-empty. The cast assumes the
     * overlay fragment is a NewHomeSearchFragment.
     */
    private static NewHomeSearchFragment search(MainTabActivity main, String keyword) throws Exception {
        HomeTabFragment home = homeTab(main);
        home.getView().findViewById(R.id.home_search).performClick();
        NewHomeSearchFragment search = (NewHomeSearchFragment) HomeTabFragment.getOverlayFragment(home);
        assertTrue(waitFor(() -> !NewHomeSearchFragment.getContacts(search).isEmpty()));
        ((EditText) search.getView().findViewById(R.id.home_search_input)).setText(keyword);
        return search;
    }

    /**
     * Assumes the first result row is the entry leading to the group search. Waiting for a size of
     * exactly one ties this helper to keywords that match a single group.
     */
    private static GroupOnLineSearchActivity.OnlineGroupsFragment openGroups(MainTabActivity main, String keyword) throws Exception {
        NewHomeSearchFragment search = search(main, keyword);
        ListView list = search.getView().findViewById(R.id.home_search_list);
        assertTrue(waitFor(() -> list.getCount() > 0));
        // The row is built through the adapter rather than taken from the list's children, so the
        // click does not depend on a layout pass.
        list.getAdapter().getView(0, null, list).performClick();
        GroupOnLineSearchActivity screen = open(nextStarted(main));
        // The started activity is opened for real, and its groups fragment is looked up in the
        // android.R.id.primary container.
        GroupOnLineSearchActivity.OnlineGroupsFragment groups = (GroupOnLineSearchActivity.OnlineGroupsFragment)
                screen.getSupportFragmentManager().findFragmentById(android.R.id.primary);
        assertTrue(waitFor(() -> groups.groups.size() == 1));
        return groups;
    }

    /** The action button of the first row, bound as the list binds it. */
    private static TextView action(GroupOnLineSearchActivity.OnlineGroupsFragment groups) {
        RecyclerView list = groups.getView().findViewById(R.id.rvList);
        // Creating and binding a holder by hand gives a view in the state the adapter gives row 0,
        // with no layout needed. Each call makes a new holder, so callers call action again to see
        // a changed label.
        RecyclerView.ViewHolder holder = list.getAdapter().onCreateViewHolder(list, 0);
        list.getAdapter().onBindViewHolder(holder, 0);
        return holder.itemView.findViewById(R.id.btnGroupAction);
    }

    /** The row of the search list that reads the text, as the list shows it. */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // contentEquals compares the shown CharSequence, which need not be a String. Rows that
            // are not TextViews are skipped.
            if (row instanceof TextView && text.contentEquals(((TextView) row).getText())) {
                return row;
            }
        }
        // Null when no row reads the text, so a caller can wait for the row to appear.
        return null;
    }

    @Test
    public void marketHeaderFindsOpenGroupsToJoinOrApplyTo() throws Exception {
        signIn();
        MainTabActivity main = mainScreen();
        GroupOnLineSearchActivity.OnlineGroupsFragment groups = openGroups(main, "读书");
        assertEquals("读书会", groups.groups.get(0).getName());
        // The first match can be joined directly, so its button reads 加入. A tap flips it to 退出
        // once the join completes, with a toast.
        assertEquals("加入", action(groups).getText().toString());
        action(groups).performClick();
        assertTrue(waitFor(() -> "退出".equals(action(groups).getText().toString())));
        assertEquals("已加入小组", ShadowToast.getTextOfLatestToast());

        // A second search reuses the same main screen. This group takes an application, so the tap
        // opens a dialog for a reason instead of joining.
        GroupOnLineSearchActivity.OnlineGroupsFragment checked = openGroups(main, "物理竞赛");
        assertEquals("申请", action(checked).getText().toString());
        action(checked).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        android.app.Dialog apply = ShadowDialog.getLatestDialog();
        ((EditText) apply.findViewById(R.id.etApplyReason)).setText("想参加竞赛");
        ((android.support.v7.app.AlertDialog) apply).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The application reaches the server: its groupApplications array comes to name g102, and
        // only then is the sent toast checked.
        assertTrue(waitFor(() -> StandInServer.state().getAsJsonArray("groupApplications").toString().contains("g102")));
        assertTrue(waitFor(() -> "申请已发送".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void moreContactsListsTheMatchesAndOpensAProfile() throws Exception {
        signIn();
        MainTabActivity main = mainScreen();
        NewHomeSearchFragment search = search(main, "b");
        ListView found = search.getView().findViewById(R.id.home_search_list);
        // The 更多联系人 row appears only after results arrive, so the test waits for it before
        // clicking.
        assertTrue(waitFor(() -> row(found, "更多联系人") != null));
        row(found, "更多联系人").performClick();
        ContactPersonSearchActivity contacts = open(nextStarted(main));
        ListView list = contacts.findViewById(R.id.lvContacts);
        // Two contacts match before any filter. Typing into etSearch narrows the list at once,
        // which is why the count of one is asserted without waiting.
        assertTrue(waitFor(() -> list.getCount() == 2));
        ((EditText) contacts.findViewById(R.id.etSearch)).setText("bob");
        assertEquals(1, list.getCount());
        // Tapping the one remaining row starts a profile screen whose puid extra is that contact's
        // id.
        list.performItemClick(null, 0, 0);
        assertEquals("2003", nextStarted(contacts).getStringExtra("puid"));
        ((EditText) contacts.findViewById(R.id.etSearch)).setText("zed");
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.tvNoDataTip).getVisibility());
    }
}
