/*
 * Password login. onCreate wires one shared click listener to the screen's clickable views. It
 * prefills the account from the "uname" extra, or else from the first stored login record. It
 * registers LoginActivityFinisher with AccountManager, which may close the screen. onLoginClick
 * checks the inputs, then hands the account and password to LoginViewCallback, which drives the
 * loading view and the login itself. onDestroy removes the listener and, if the user is still a
 * guest, cancels the pending login.
 */
package com.elnoren.mobile.study.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import a.f.n.base.BaseProtectionActivity;
import app.account.login.LoginActivityFinisher;
import app.account.login.LoginAllowedChecker;
import app.account.login.LoginClickListener;
import app.account.login.LoginRecordStore;
import app.account.login.LoginTouchListener;
import app.account.login.LoginViewCallback;
import app.account.login.PasswordVisibilityListener;
import app.auth.callback.LoginStateCallback;
import app.base.util.ToastUtils;
import app.swipeback.SwipeBackManager;
import app.web.link.WebLinkRegistry;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.elnoren.webkit.WebLink;

import java.util.List;

/**
 * Password login: account and password in; success closes the screen.
 */
public class LoginActivity extends BaseProtectionActivity {
    public static final String FORGET_PASSWORD_URL = "https://passport-api.example/pwd/getpwdforapp?t=1";
    public static final String SIGN_UP_URL = "https://passport2.study.example/register";
    /** The account to fill in, from a login link. */
    public static final String EXTRA_ACCOUNT = "uname";

    private EditText accountInput;
    private EditText passwordInput;
    private View clearAccountView;
    private View loadingView;
    /**
     * Created with the field, so it is ready before onCreate runs; getLoginCallback hands it to
     * the listeners.
     */
    private final LoginStateCallback loginCallback = new LoginViewCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_login);
        accountInput = findViewById(R.id.et_account);
        passwordInput = findViewById(R.id.et_password);
        clearAccountView = findViewById(R.id.iv_clear_account);
        loadingView = findViewById(R.id.loading_view);
        View.OnClickListener clickListener = new LoginClickListener(this);
        // A single LoginClickListener serves every id in this array and tells the views apart
        // itself.
        for (int id : new int[]{R.id.tv_left, R.id.tv_right, R.id.iv_clear_account, R.id.tv_forget_password,
                R.id.btn_login, R.id.tv_sign_up, R.id.tv_login_by_phone, R.id.tv_privacy_policy,
                R.id.tv_user_agreement, R.id.tv_login_by}) {
            findViewById(id).setOnClickListener(clickListener);
        }
        LoginTouchListener touchListener = new LoginTouchListener(this);
        accountInput.setOnTouchListener(touchListener);
        passwordInput.setOnTouchListener(touchListener);
        ((CheckBox) findViewById(R.id.cb_show_password)).setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        List<LoginRecord> records = LoginRecordStore.load(this);
        // An account from the intent wins over the stored records; with neither, the field stays
        // empty.
        String linked = getIntent().getStringExtra(EXTRA_ACCOUNT);
        if (linked != null && !linked.isEmpty()) {
            accountInput.setText(linked);
        } else if (!records.isEmpty()) {
            // Only the first record is used.
            accountInput.setText(records.get(0).getAccount());
        }
        // The clear button starts hidden; the touch listener can show it through setEditing.
        setEditing(this, false);
        // Swipe-back is routed through LoginAllowedChecker.
        SwipeBackManager.getHelper(this).setInterceptor(new LoginAllowedChecker(this));
        // Registered against this activity so that onDestroy can remove it with the same key.
        AccountManager.getInstance().addAccountListener(this, new LoginActivityFinisher(this));
    }

    @Override
    public void onDestroy() {
        // Removed before the guest check, so cancelling the login cannot reach this screen's
        // listener.
        AccountManager.getInstance().removeAccountListener(this);
        if (AccountManager.getInstance().isGuest()) {
            // Leaving while still a guest cancels the login that is in progress.
            AccountManager.getInstance().cancelLogin();
        }
        super.onDestroy();
    }

    public static EditText getAccountInput(LoginActivity activity) {
        return activity.accountInput;
    }

    public static EditText getPasswordInput(LoginActivity activity) {
        return activity.passwordInput;
    }

    public static View getLoadingView(LoginActivity activity) {
        return activity.loadingView;
    }

    public static LoginStateCallback getLoginCallback(LoginActivity activity) {
        return activity.loginCallback;
    }

    /**
     * While the user edits the account, its clear button shows.
     */
    public static void setEditing(LoginActivity activity, boolean editing) {
        activity.clearAccountView.setVisibility(editing ? View.VISIBLE : View.GONE);
    }

    public static void onLoginClick(LoginActivity activity) {
        // The account is trimmed but the password is not, so a password's spaces are sent as
        // typed.
        String account = activity.accountInput.getText().toString().trim();
        String password = activity.passwordInput.getText().toString();
        // Called before validation, so the callback sees the account even when the checks below
        // stop the login.
        activity.loginCallback.onAccountEntered(account);
        if (account.isEmpty()) {
            ToastUtils.show(activity, activity.getString(R.string.login_account_empty));
            return;
        }
        if (password.isEmpty()) {
            ToastUtils.show(activity, activity.getString(R.string.login_password_empty));
            return;
        }
        // Hides the clear button and shows loading before the credentials are sent; each check
        // above returns before this, with a toast.
        setEditing(activity, false);
        activity.loginCallback.showLoading();
        activity.loginCallback.onCredentialsEntered(account, password);
    }

    public static void onRightClick(LoginActivity activity) {
        // The toolbar's right action opens the same sign-up page as the sign-up link.
        onSignUpClick(activity);
    }

    public static void onSignUpClick(LoginActivity activity) {
        // Opens the page through the registered link opener.
        WebLinkRegistry.getInstance().getLinkOpener().open(activity, new WebLink().setUrl(SIGN_UP_URL));
    }

    public static void onForgetPasswordClick(LoginActivity activity) {
        WebLinkRegistry.getInstance().getLinkOpener().open(activity, new WebLink().setUrl(FORGET_PASSWORD_URL));
    }

    public static void onLoginByPhoneClick(LoginActivity activity) {
        activity.startActivity(new Intent(activity, LoginByCodeActivity.class));
    }

    public static void onLoginByClick(LoginActivity activity) {
        // Same as the phone-login link: opens LoginByCodeActivity.
        onLoginByPhoneClick(activity);
    }
}
