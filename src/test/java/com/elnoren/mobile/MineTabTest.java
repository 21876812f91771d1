/*
 * Exercises the mine tab of the main screen for a signed-in user, a guest and a user who signs in
 * while the tab is open. mineTab builds the main activity with the mine tab requested and returns
 * the fragment in its content container; the tests then tap rows and read the next started intent
 * to check its target class and extras. Several values, such as the score, statistics and user
 * profile, arrive asynchronously, so each is awaited with waitFor before anything depends on it.
 * Some tests also set shared preferences before the tab is built so the tab reads them when it
 * starts.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import app.group.ui.MineFragment;
import app.login.account.AccountMenuHelper;
import com.elnoren.mobile.clouddisk.ui.CloudFileListActivity;
import com.elnoren.mobile.group.UserProfile;
import com.elnoren.mobile.login.ui.PersonProfileActivity;
import com.elnoren.mobile.main.branch.AppSettingActivity;
import com.elnoren.mobile.resource.ResourceActivity;
import com.elnoren.mobile.study.account.LoginActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The mine tab of the main screen. */
public class MineTabTest extends AccountTestSupport {

    /** The main screen as the promotion pages' account link opens it (tab=mine). */
    static MineFragment mineTab() {
        // EXTRA_TAB set to TAB_MINE makes the main screen open on the mine tab instead of its
        // default.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)
                .putExtra(MainTabActivity.EXTRA_TAB, MainTabActivity.TAB_MINE);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        // The cast assumes the content container holds the mine fragment; it fails if another tab
        // was shown.
        return (MineFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_tab_content);
    }

    static String text(MineFragment mine, int id) {
        // Reads from the fragment's own view, so the id must be a TextView inside the tab.
        return ((TextView) mine.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void signedInUserSeesNameFlowersScoreAndOpensSettingsWithInviteCode() throws Exception {
        signIn("student01", "study2024");
        MineFragment mine = mineTab();
        assertEquals("林晓", text(mine, R.id.tvName));
        // The score view only becomes visible once the score has loaded, so its text is read after
        // waiting.
        assertTrue(waitFor(() -> mine.scoreView.getVisibility() == View.VISIBLE));
        assertEquals("积分：128", text(mine, R.id.tvScore));
        assertTrue(waitFor(() -> mine.statisView.getVisibility() == View.VISIBLE));
        assertEquals("❀ 7", text(mine, R.id.statisView));
        assertEquals(View.VISIBLE, mine.qrCodeView.getVisibility());
        // The settings intent carries the invite code from the user profile, so the profile must
        // be loaded before the tap.
        assertTrue(waitFor(() -> MineFragment.getUserProfile(mine) != null));

        tap(mine.settingLayout);
        Intent settings = nextStarted(mine.getActivity());
        assertEquals(AppSettingActivity.class.getName(), settings.getComponent().getClassName());
        // The invite code travels inside the args bundle, not as a top-level extra.
        assertEquals("INV100001", settings.getBundleExtra("args").getString("myInviteCode"));

        tap(mine.learnRecordLayout);
        Intent web = nextStarted(mine.getActivity());
        assertEquals(WebAppViewerActivity.class.getName(), web.getComponent().getClassName());
        WebViewerParams params = web.getParcelableExtra("webViewerParams");
        // The learning record row opens the web viewer on the URL given by ApiUrls, passed as a
        // parcelable params object.
        assertEquals(app.ApiUrls.getLearnRecordUrl(), params.getUrl());

        tap(mine.yunPanLayout);
        Intent cloud = nextStarted(mine.getActivity());
        assertEquals(CloudFileListActivity.class.getName(), cloud.getComponent().getClassName());
        // folderEnable set to 1 lets the cloud file list show folders.
        assertEquals(1, cloud.getIntExtra("folderEnable", 0));
    }

    @Test
    public void guestSeesLoggedOutHeaderAndLoginOpensBeforeLoginOnlyRows() throws Exception {
        // No sign-in here, so the tab is built for a guest.
        MineFragment mine = mineTab();
        assertEquals("未登录", text(mine, R.id.tvName));
        assertEquals(View.GONE, mine.qrCodeView.getVisibility());

        // For a guest the settings row opens the login screen instead of the settings screen.
        tap(mine.settingLayout);
        assertEquals(LoginActivity.class.getName(), nextStarted(mine.getActivity()).getComponent().getClassName());
        // the subscriptions row is open to guests
        tap(mine.subscripLayout);
        Intent resource = nextStarted(mine.getActivity());
        assertEquals(ResourceActivity.class.getName(), resource.getComponent().getClassName());
        assertTrue(resource.getBundleExtra("args").getBoolean("isShowBackBtn"));
        // a second tap within 500 ms is dropped
        mine.subscripLayout.performClick();
        assertNull(nextStarted(mine.getActivity()));
    }

    @Test
    public void loginOnTheTabShowsTheAccountAndReselectingScrollsToTop() throws Exception {
        MineFragment mine = mineTab();
        // Signing in after the tab exists checks that the open fragment refreshes the name and
        // score without being rebuilt.
        signIn("teacher01", "teach2024");
        assertEquals("周老师", text(mine, R.id.tvName));
        assertTrue(waitFor(() -> "积分：30".equals(text(mine, R.id.tvScore))));

        mine.scrollView.scrollTo(0, 200);
        assertEquals(200, mine.scrollView.getScrollY());
        TabLayout tabs = mine.getActivity().findViewById(R.id.main_tabs);
        // Tab index 2 is the mine tab already shown, so selecting it again scrolls the page back
        // to the top.
        tabs.getTabAt(2).select();
        assertEquals(0, mine.scrollView.getScrollY());
    }

    @Test
    public void scheduleRowShowsTheAccountMenuWhoseShareOpensTheCardAndItsBadgeTheUnreadShares() throws Exception {
        signIn("student01", "study2024");
        // The unread count is written before the tab is built because the badge shows 3 as soon as
        // the fragment starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("note_share", 0).edit().putInt("unread", 3).commit();
        MineFragment mine = mineTab();
        assertEquals(View.VISIBLE, mine.unreadCountView.getVisibility());
        assertEquals("3", mine.unreadCountView.getText().toString());
        // The share item needs the loaded profile to fill the card it opens.
        assertTrue(waitFor(() -> MineFragment.getUserProfile(mine) != null));
        tap(mine.scheduleLayout);
        // The schedule row shows the account menu instead of starting a screen.
        assertTrue(MineFragment.getStatisData(mine).isShowing());
        // 分享我的名片 closes the menu on the user's card
        View menu = AccountMenuHelper.getPopupWindow(MineFragment.getStatisData(mine)).getContentView();
        assertEquals("分享我的名片", ((TextView) menu.findViewById(R.id.tv_menu_one)).getText().toString());
        tap(menu.findViewById(R.id.tv_menu_one));
        assertFalse(MineFragment.getStatisData(mine).isShowing());
        Intent shared = nextStarted(mine.getActivity());
        assertEquals(PersonProfileActivity.class.getName(), shared.getComponent().getClassName());
        assertEquals("INV100001", ((UserProfile) shared.getSerializableExtra("qrcodeinfo")).getInviteCode());

        // Tapping the header opens the same profile card with the invite code.
        tap(mine.topLayout);
        Intent card = nextStarted(mine.getActivity());
        assertEquals(PersonProfileActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("INV100001", ((UserProfile) card.getSerializableExtra("qrcodeinfo")).getInviteCode());
        // the QR button shows the same card with the code
        tap(mine.qrCodeView);
        Intent qr = nextStarted(mine.getActivity());
        assertEquals("INV100001", ((UserProfile) qr.getSerializableExtra("qrcodeinfo")).getInviteCode());
    }
}
