/*
 * Robolectric tests of screens for the signed-in account: password change, the unit list, binding
 * an invitation code, completing a missing name and the person info page. Each test signs in
 * first, then drives a screen with type and tap, where tap waits a second before each click. The
 * checks read toasts, view text, activity results and StandInServer's JSON state. Two tests change
 * that state while running to set up their case: one clears the account's name before signing in,
 * the other removes its units before a reload.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import a.f.n.base.ActivityLauncher;
import app.login.account.LoginInfoNavigator;
import app.settings.ui.SetPwdFragment;
import com.elnoren.mobile.login.ui.CompleteUserNameActivity;
import com.elnoren.mobile.login.ui.CompleteValueActivity;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.login.ui.UnitListActivity;
import com.elnoren.study.account.AccountManager;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import server.StandInServer;

/** Password change, units, invitation code and name, person info. */
public class AccountProfileTest extends AccountTestSupport {

    /**
     * Hosts SetPwdFragment in an activity through ActivityLauncher, with modify set to 0 in its
     * arguments.
     */
    private static Activity passwordScreen() throws Exception {
        Bundle args = new Bundle();
        args.putInt("modify", 0);
        return open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), SetPwdFragment.class, args));
    }

    @Test
    public void changePasswordChecksTheNewOneAndReturnsOk() throws Exception {
        signIn("student01", "study2024");
        Activity screen = passwordScreen();
        type(screen, R.id.etAccount_oldPwd, "study2024");
        // "123456" is only digits, so the rule that needs two of letters, digits and symbols
        // refuses it at once.
        type(screen, R.id.etNewPwd, "123456");
        tap(screen, R.id.btnSetPwd);
        assertEquals("密码需为6-16位，且字母、数字、符号至少包含两种", toast());
        // The new password meets the rule, but the old one is wrong, so the refusal comes as a
        // toast only after the request returns.
        type(screen, R.id.etAccount_oldPwd, "wrong1");
        type(screen, R.id.etNewPwd, "newpass99");
        tap(screen, R.id.btnSetPwd);
        assertTrue(waitFor(() -> "原密码错误".equals(toast())));
        // Only the old password is typed again; etNewPwd still holds newpass99, so this submit
        // succeeds and finishes the screen with RESULT_OK.
        type(screen, R.id.etAccount_oldPwd, "study2024");
        tap(screen, R.id.btnSetPwd);
        assertTrue(waitFor(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // the new password signs in
        AccountManager.getInstance().logout();
        // signIn throws an AssertionError if it fails, so signing in again with newpass99 shows
        // that the server stored the new password.
        signIn("student01", "newpass99");
    }

    @Test
    public void unitListShowsTheAccountsUnits() throws Exception {
        signIn("student01", "study2024");
        UnitListActivity units = Robolectric.buildActivity(UnitListActivity.class).setup().get();
        // Waits for the data before laying out, because rows are built only after the unit list is
        // loaded.
        assertTrue(waitFor(() -> UnitListActivity.getUnitList(units).size() == 2));
        RecyclerView list = units.findViewById(R.id.rv_units);
        // Passing 0 for both specs measures with UNSPECIFIED mode; the layout pass that follows
        // creates the rows that findViewByPosition returns.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("第一实验学校", ((TextView) first.findViewById(R.id.tvUnitName)).getText().toString());
        assertEquals("学号/工号：20240001", ((TextView) first.findViewById(R.id.tvAccountID)).getText().toString());
        View second = list.getLayoutManager().findViewByPosition(1);
        // The second unit's row hides its ID field (GONE) instead of showing an empty label.
        assertEquals(View.GONE, second.findViewById(R.id.tvAccountID).getVisibility());
    }

    @Test
    public void unitListLoadedAgainWithoutUnitsShowsNoRows() throws Exception {
        signIn("student01", "study2024");
        UnitListActivity units = Robolectric.buildActivity(UnitListActivity.class).setup().get();
        RecyclerView list = units.findViewById(R.id.rv_units);
        // Waits for two child rows on screen, so the later check shows that these existing rows
        // are removed.
        assertTrue(waitFor(() -> list.getChildCount() == 2));
        // the account has left its units: the answer holds no unit list
        StandInServer.state().getAsJsonArray("accounts").get(0).getAsJsonObject().remove("units");
        tap(units, R.id.tv_reload);
        // Both the adapter's list and the view's children must become empty; checking only the
        // data would miss rows left on screen from the first load.
        assertTrue(waitFor(() -> UnitListActivity.getUnitList(units).isEmpty()));
        assertTrue(waitFor(() -> list.getChildCount() == 0));
    }

    @Test
    public void invitationCodeFromHomeMenuChecksBindsAndRefreshesHome() throws Exception {
        signIn("student01", "study2024");
        // These extras open the screen in its home-menu mode, where binding is not required.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompleteValueActivity.class)
                .putExtra("fromWhere", "home_update").putExtra("mustBindHome", 0);
        CompleteValueActivity screen = Robolectric.buildActivity(CompleteValueActivity.class, intent).setup().get();
        // "NOPE" is submitted without a check first and is refused with the invalid-code toast.
        type(screen, R.id.et_invite_code, "NOPE");
        tap(screen, R.id.btn_submit);
        assertTrue(waitFor(() -> "邀请码无效".equals(toast())));
        type(screen, R.id.et_invite_code, "SCH2024");
        // A check with a valid code shows which school the code belongs to before anything is
        // bound.
        tap(screen, R.id.btn_check);
        TextView info = screen.findViewById(R.id.tv_valid_info);
        assertTrue(waitFor(() -> info.getVisibility() == View.VISIBLE));
        assertEquals("邀请码来自：第一实验学校", info.getText().toString());
        tap(screen, R.id.btn_submit);
        assertTrue(waitFor(() -> "已加入第一实验学校".equals(toast())));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // After a successful bind, the result carries refreshTabHost set to true, so the caller
        // knows to refresh the home tabs.
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("refreshTabHost", false));
        // Submitting the same code again opens a dialog that says the account has already joined,
        // instead of binding twice.
        tap(screen, R.id.btn_submit);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_message);
        assertEquals("您已加入第一实验学校", message.getText().toString());
    }

    @Test
    public void accountWithoutNameCompletesItBeforeTheCodeIsBound() throws Exception {
        // Blanks teacher01's name on the server before signing in, so the account has no name when
        // the code is submitted.
        StandInServer.state().getAsJsonArray("accounts").get(1).getAsJsonObject()
                .getAsJsonObject("account").addProperty("name", "");
        signIn("teacher01", "teach2024");
        CompleteValueActivity screen = Robolectric.buildActivity(CompleteValueActivity.class).setup().get();
        type(screen, R.id.et_invite_code, "LIB2024");
        tap(screen, R.id.btn_submit);
        // With no name on the account, submitting the code first starts the name screen for a
        // result, instead of binding at once.
        assertTrue(waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        CompleteUserNameActivity name = open(next);
        type(name, R.id.et_user_name, "周明");
        tap(name, R.id.btn_submit);
        assertTrue(waitFor(name::isFinishing));
        assertEquals("周明", AccountManager.getInstance().getAccount().getName());
        // Feeding RESULT_OK back to the code screen lets it go on; it then binds LIB2024 and
        // finishes.
        shadowOf(screen).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(waitFor(screen::isFinishing));
        assertEquals("LIB2024", AccountManager.getInstance().getAccount().getInvitecode());
    }

    @Test
    public void personInfoShowsTheUserTheNavigatorNames() throws Exception {
        signIn("student01", "study2024");
        Activity host = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The navigator starts LoginInfoActivity from the host, with "100002" and "200002" as its
        // arguments; the page then loads that user's name and school.
        LoginInfoNavigator.startLoginInfo(host, "100002", "200002");
        LoginInfoActivity info = open(nextStarted(host));
        assertTrue(waitFor(() -> "周老师".equals(((TextView) info.findViewById(R.id.tv_name)).getText().toString())));
        assertEquals("第一实验学校", ((TextView) info.findViewById(R.id.tv_school)).getText().toString());
    }

    /** A topic's writer in a user's dynamics opens his info, which names him by uid alone. */
    @Test
    public void aDynamicsWriterOpensHisInfo() throws Exception {
        signIn("student01", "study2024");
        Bundle args = new Bundle();
        args.putString("puid", "200003");
        // Opens the dynamics list of puid 200003 through ActivityLauncher.
        Activity feed = open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), app.filepicker.ui.DynamicListFragment.class, args));
        android.widget.ListView dynamics = feed.findViewById(R.id.lv_dynamic);
        int top = dynamics.getHeaderViewsCount();
        // The adapter count includes header and footer views, so they are subtracted to count only
        // the dynamics, which must be exactly one.
        assertTrue(waitFor(() -> dynamics.getAdapter().getCount() - top - dynamics.getFooterViewsCount() == 1));
        // Builds the first dynamic's row straight from the adapter at the position after the
        // headers, then clicks its author to open that writer's info.
        dynamics.getAdapter().getView(top, null, dynamics).findViewById(R.id.tv_dynamic_item_author).performClick();
        LoginInfoActivity info = open(nextStarted(feed));
        assertTrue(waitFor(() -> "周远".equals(((TextView) info.findViewById(R.id.tv_name)).getText().toString())));
    }
}
