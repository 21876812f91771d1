/*
 * Robolectric tests of the sign-in screens against the test server's account handler. They are
 * driven through the AccountTestSupport helpers and check results by toasts, started intents,
 * AccountManager state and stored preferences. Topics covered are password and code login, input
 * errors, the screen's controls and links, and the login deep link.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import app.account.login.LoginRecordStore;
import com.elnoren.mobile.activity.JumpActivity;
import com.elnoren.mobile.study.account.LoginActivity;
import com.elnoren.mobile.study.account.LoginByCodeActivity;
import com.elnoren.mobile.study.account.NationalCodeActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.study.account.AccountManager;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import server.AccountHandler;

/** Password login, code login, the login link. */
public class AccountLoginTest extends AccountTestSupport {

    @Test
    public void passwordLoginSignsInClosesScreenAndSurvivesRestart() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.et_account, "student01");
        type(login, R.id.et_password, "study2024");
        tap(login, R.id.btn_login);
        // Login completes asynchronously, so the test waits for the screen to finish.
        assertTrue(waitFor(login::isFinishing));
        assertEquals("林晓", AccountManager.getInstance().getAccount().getName());
        // After a successful login the record store holds this account at index 0.
        assertEquals("student01", LoginRecordStore.load(login).get(0).getAccount());
        // kept for the next start
        assertTrue(login.getSharedPreferences("account", 0).getString("account", "").contains("\"uid\":\"100001\""));
        // A freshly opened login screen pre-fills the account field from the stored record.
        assertEquals("student01", ((TextView) openLogin().findViewById(R.id.et_account)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndEmptyAccountIsNotRecorded() throws Exception {
        LoginActivity login = openLogin();
        // Tapping login with empty fields only produces the prompt toast; nothing is sent and
        // nothing is recorded.
        tap(login, R.id.btn_login);
        assertEquals("请输入账号", toast());
        assertTrue(LoginRecordStore.load(login).isEmpty());
        type(login, R.id.et_account, "student01");
        type(login, R.id.et_password, "wrong");
        tap(login, R.id.btn_login);
        // The wrong-password message comes back from the server, so it is awaited, and afterwards
        // the user is still a guest and the screen stays open.
        assertTrue(waitFor(() -> "用户名或密码错误".equals(toast())));
        assertTrue(AccountManager.getInstance().isGuest());
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginScreenShowsPasswordClearsAccountAndOpensAgreements() throws Exception {
        LoginActivity login = openLogin();
        EditText password = login.findViewById(R.id.et_password);
        type(login, R.id.et_account, "someone");
        // The first tap shows the password as plain text; the second restores masking.
        tap(login, R.id.cb_show_password);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        tap(login, R.id.cb_show_password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        tap(login, R.id.iv_clear_account);
        assertEquals("", ((EditText) login.findViewById(R.id.et_account)).getText().toString());
        tap(login, R.id.tv_privacy_policy);
        // Each agreement link starts the web viewer with its page URL in the webViewerParams
        // extra.
        WebViewerParams page = nextStarted(login).getParcelableExtra("webViewerParams");
        assertEquals("https://home.app.example/html/agree/privacyPolicy.html", page.getUrl());
        tap(login, R.id.tv_user_agreement);
        page = nextStarted(login).getParcelableExtra("webViewerParams");
        assertEquals("https://home.app.example/html/agree/userAgreement.html", page.getUrl());
    }

    @Test
    public void codeLoginCountsDownPicksCountryAndSignsIn() throws Exception {
        LoginActivity login = openLogin();
        tap(login, R.id.tv_login_by_phone);
        LoginByCodeActivity byCode = open(nextStarted(login));
        TextView request = byCode.findViewById(R.id.tv_request_code);
        tap(byCode, R.id.tv_national_code);
        Intent pick = nextStarted(byCode);
        NationalCodeActivity codes = open(pick);
        android.widget.ListView list = codes.findViewById(R.id.lv_national_code);
        // sorted by English name in an English locale
        assertEquals("Australia  +61", list.getAdapter().getItem(0).toString());
        // Choosing the last country and passing the picker's result back sets the code shown on
        // the code login screen to +1.
        shadowOf(list).performItemClick(list.getAdapter().getCount() - 1);
        shadowOf(byCode).receiveResult(pick, Activity.RESULT_OK, shadowOf(codes).getResultIntent());
        assertEquals("+1", ((TextView) byCode.findViewById(R.id.tv_national_code)).getText().toString());

        type(byCode, R.id.et_account, "13800000001");
        tap(request);
        // Requesting a code disables the button and starts the countdown at 60; one idle second
        // later it reads 59.
        assertFalse(request.isEnabled());
        assertEquals("60秒后重新获取", request.getText().toString());
        assertTrue(waitFor(() -> "验证码已发送".equals(toast())));
        idle(1000);
        assertEquals("59秒后重新获取", request.getText().toString());
        // codeSentTo returns the code the test server issued for that number.
        type(byCode, R.id.et_code, AccountHandler.codeSentTo("13800000001"));
        tap(byCode, R.id.btn_login);
        assertTrue(waitFor(byCode::isFinishing));
        // A successful code login finishes both the code screen and the login screen beneath it.
        assertTrue(login.isFinishing());
        assertEquals("200001", AccountManager.getInstance().getAccount().getPuid());
    }

    @Test
    public void loginLinkOpensTheLoginScreenWithItsAccount() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cxstudy://cxstudy/login?uname=teacher01"));
        // The manifest routes the cxstudy login link to JumpActivity.
        assertEquals(JumpActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        JumpActivity jump = Robolectric.buildActivity(JumpActivity.class, link).setup().get();
        LoginActivity login = open(nextStarted(jump));
        // JumpActivity first starts the login screen, then the main tab, in that order.
        assertEquals(MainTabActivity.class.getName(), nextStarted(jump).getComponent().getClassName());
        // The link's uname parameter pre-fills the account field.
        assertEquals("teacher01", ((TextView) login.findViewById(R.id.et_account)).getText().toString());
    }
}
