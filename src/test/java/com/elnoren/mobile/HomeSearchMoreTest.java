package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import app.core.mobile.model.SeparatorItem;
import app.home.search.callbacks.HomeTabFragment;
import app.home.search.callbacks.SeparatorItemClickListener;
import com.elnoren.mobile.resource.home.GroupOnLineSearchActivity;
import com.elnoren.mobile.resource.home.NewHomeSearchFragment;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.study.contacts.ui.ContactPersonSearchActivity;
import org.junit.Test;

/** The home search's wider screens: the open groups' search and the contact search. */
public class HomeSearchMoreTest extends WebTestBase {

    private static NewHomeSearchFragment search(MainTabActivity main, String keyword) throws Exception {
        HomeTabFragment home = homeTab(main);
        home.getView().findViewById(R.id.home_search).performClick();
        NewHomeSearchFragment search = (NewHomeSearchFragment) HomeTabFragment.getOverlayFragment(home);
        assertTrue(waitFor(() -> !NewHomeSearchFragment.getContacts(search).isEmpty()));
        ((EditText) search.getView().findViewById(R.id.home_search_input)).setText(keyword);
        return search;
    }

    @Test
    public void marketHeaderSearchesTheOpenGroups() throws Exception {
        signIn();
        MainTabActivity main = mainScreen();
        NewHomeSearchFragment search = search(main, "读书");
        ListView list = search.getView().findViewById(R.id.home_search_list);
        assertTrue(waitFor(() -> list.getCount() > 0));
        list.getAdapter().getView(0, null, list).performClick();
        GroupOnLineSearchActivity groups = open(nextStarted(main));
        assertTrue(waitFor(() -> GroupSearchTest.listHas(groups, "读书会")));
    }

    @Test
    public void moreContactsListsTheMatchesAndOpensAProfile() throws Exception {
        signIn();
        MainTabActivity main = mainScreen();
        NewHomeSearchFragment search = search(main, "b");
        new SeparatorItemClickListener(search).onSeparatorClick(
                new SeparatorItem(NewHomeSearchFragment.SeparatorId.MORE_CONTACT.ordinal(), null));
        ContactPersonSearchActivity contacts = open(nextStarted(main));
        ListView list = contacts.findViewById(R.id.lvContacts);
        assertTrue(waitFor(() -> list.getCount() == 2));
        ((EditText) contacts.findViewById(R.id.etSearch)).setText("bob");
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        WebViewerParams params = nextStarted(contacts).getParcelableExtra("webViewerParams");
        assertEquals("https://learn.example/user/profile?id=2003", params.getUrl());
        ((EditText) contacts.findViewById(R.id.etSearch)).setText("zed");
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.tvNoDataTip).getVisibility());
    }
}
