/*
 * Exercises the home tab of the main screen: its web page and reload, switching unit by invite
 * code, the guest path to log in, the toolbar menu, and the search overlay. Tests reach the
 * fragment's toolbar, web fragment, menu, invite-code loader and overlay through HomeTabFragment's
 * static getters, and inspect the results through Robolectric shadows. The unit id goes from the
 * account's wfwfid into the home page URL, so switching units changes both the title and the
 * loaded address.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import app.core.mobile.study.home.InviteCodeLoader;
import app.home.search.callbacks.HomeTabFragment;
import com.elnoren.mobile.group.ui.CreateNewGroupActivity;
import com.elnoren.mobile.login.ui.CompleteValueActivity;
import com.elnoren.mobile.resource.home.NewHomeSearchFragment;
import com.elnoren.mobile.study.account.LoginActivity;
import com.elnoren.study.account.AccountManager;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The home tab of the main screen. */
public class HomeTabTest extends WebTestBase {

    @Test
    public void mainScreenOpensOnHomeAppAndRefreshReloadsIt() {
        signIn();
        HomeTabFragment home = homeTab(mainScreen());
        WebView web = HomeTabFragment.getWebAppFragment(home).getWebView();
        // The home URL is built on the server.url system property and carries the signed-in
        // account's unit id, 3, as wfwfid.
        assertEquals(System.getProperty("server.url") + "/home/index?wfwfid=3", shadowOf(web).getLastLoadedUrl());
        assertEquals("South School", HomeTabFragment.getToolbar(home).getTitleView().getText().toString());
        home.getView().findViewById(R.id.home_refresh).performClick();
        // Refresh reloads the same WebView once rather than loading a new URL.
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void titleSwitchesUnitByInviteCode() throws Exception {
        signIn();
        MainTabActivity main = mainScreen();
        HomeTabFragment home = homeTab(main);
        HomeTabFragment.getToolbar(home).getTitleView().performClick();
        InviteCodeLoader loader = HomeTabFragment.getInviteCodeHolder(home);
        // The dialog is read from the loader the fragment holds. The same loader serves the second
        // attempt below.
        AlertDialog refused = loader.getDialog();
        ((EditText) refused.findViewById(R.id.home_invite_code)).setText("NOSUCH");
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An unknown code only shows a toast; the unit and the title stay as they were.
        assertTrue(waitFor(() -> "没有单位使用此邀请码".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("South School", HomeTabFragment.getToolbar(home).getTitleView().getText().toString());

        idle(1000);
        // The title is tapped again after idle(1000), and the assertion below requires the dialog
        // to be showing again.
        HomeTabFragment.getToolbar(home).getTitleView().performClick();
        AlertDialog dialog = loader.getDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.home_invite_code)).setText("NORTH8");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A valid code switches the unit: the title updates, the account's wfwfid becomes 8, the
        // page reloads with wfwfid=8, and the switching flag ends up cleared.
        assertTrue(waitFor(() -> "North School".equals(HomeTabFragment.getToolbar(home).getTitleView().getText().toString())));
        assertEquals(8, AccountManager.getInstance().getAccount().getWfwfid());
        assertEquals(System.getProperty("server.url") + "/home/index?wfwfid=8",
                shadowOf(HomeTabFragment.getWebAppFragment(home).getWebView()).getLastLoadedUrl());
        assertFalse(HomeTabFragment.isSwitchingUnit(home));
    }

    @Test
    public void guestTappingTitleIsSentToLogIn() throws Exception {
        // There is no sign-in here, so the main screen belongs to a guest.
        HomeTabFragment home = homeTab(mainScreen());
        home.getView().findViewById(R.id.home_search).performClick();
        HomeTabFragment.getToolbar(home).getTitleView().performClick();
        Intent next = nextStarted(home.getActivity());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // A guest is sent to the login screen, and no invite-code dialog is created.
        assertEquals(null, HomeTabFragment.getInviteCodeHolder(home).getDialog());
        LoginActivity login = open(next);
        AccountTestSupport.type(login, R.id.et_account, "student01");
        AccountTestSupport.type(login, R.id.et_password, "study2024");
        AccountTestSupport.tap(login, R.id.btn_login);
        // Logging in from that screen updates this same home tab's title to the new account's
        // unit. The overlay's group cache then loads.
        assertTrue(waitFor(() -> "第一实验学校".equals(HomeTabFragment.getToolbar(home).getTitleView().getText().toString())));
        home.getView().findViewById(R.id.home_search).performClick();
        NewHomeSearchFragment search = (NewHomeSearchFragment) HomeTabFragment.getOverlayFragment(home);
        assertTrue(waitFor(() -> !NewHomeSearchFragment.getGroupCache(search).isEmpty()));
    }

    @Test
    public void menuScansOpensInviteCodeAndCreatesGroup() {
        signIn();
        MainTabActivity main = mainScreen();
        HomeTabFragment home = homeTab(main);
        HomeTabFragment.getToolbar(home).getRightAction().performClick();
        // Menu item 0 starts the scan action. Item 1 starts CompleteValueActivity for a result,
        // with request code 889.
        HomeTabFragment.getMenu(home).performItemClick(0);
        assertEquals(HomeTabFragment.ACTION_SCAN, nextStarted(main).getAction());
        HomeTabFragment.getToolbar(home).getRightAction().performClick();
        HomeTabFragment.getMenu(home).performItemClick(1);
        ShadowActivity.IntentForResult invite = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CompleteValueActivity.class.getName(), invite.intent.getComponent().getClassName());
        assertEquals(889, invite.requestCode);
        // The second right action starts group creation with folderid "0".
        HomeTabFragment.getToolbar(home).getRightAction2().performClick();
        Intent create = nextStarted(main);
        assertEquals(CreateNewGroupActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("0", create.getStringExtra("folderid"));
    }

    @Test
    public void searchOverlayOpensAndCloses() {
        signIn();
        HomeTabFragment home = homeTab(mainScreen());
        View overlay = home.getView().findViewById(R.id.home_overlay);
        home.getView().findViewById(R.id.home_search).performClick();
        // The search button shows the overlay and cancel hides it as GONE, not INVISIBLE.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        home.getView().findViewById(R.id.home_search_cancel).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
