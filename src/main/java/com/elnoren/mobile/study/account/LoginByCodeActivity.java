/*
 * Phone-code login. onRequestCodeClick sends the number and the country code to
 * LoginCredentialsHandler and starts a countdown on the request button right away, without waiting
 * for the reply. updateCountdown disables the button and posts a CountdownTask one second ahead.
 * countdownHandler holds those posts, and onDestroy clears them. The country code can be replaced
 * by a result from NationalCodeActivity. onLoginClick checks both fields, then hands the phone and
 * code to LoginByCodeViewCallback.
 */
package com.elnoren.mobile.study.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;
import app.account.login.CodeRequestCallback;
import app.account.login.CountdownTask;
import app.account.login.LoginByCodeActivityFinisher;
import app.account.login.LoginByCodeChecker;
import app.account.login.LoginByCodeClickListener;
import app.account.login.LoginByCodeViewCallback;
import app.account.login.LoginCredentialsHandler;
import app.auth.callback.LoginStateCallback;
import app.base.util.ToastUtils;
import app.swipeback.SwipeBackManager;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

/**
 * Login with a code sent to the phone: request the code (then a countdown runs), pick the
 * country code, log in.
 */
public class LoginByCodeActivity extends BaseProtectionActivity {
    /**
     * The countdown starts from this many seconds after each code request.
     */
    public static final int COUNTDOWN_SECONDS = 60;
    /**
     * Matched in onActivityResult to pick out the country-code screen's answer.
     */
    private static final int REQUEST_NATIONAL_CODE = 0x9999;

    private EditText accountInput;
    private EditText codeInput;
    private TextView requestCodeView;
    private TextView nationalCodeView;
    private View loadingView;
    /**
     * Shown as "+86" until a country is picked.
     */
    private String nationalCode = "86";
    /**
     * Created on the thread that builds the activity, so its posts run on that thread.
     */
    private final Handler countdownHandler = new Handler();
    private final LoginStateCallback loginCallback = new LoginByCodeViewCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_login_code);
        accountInput = findViewById(R.id.et_account);
        codeInput = findViewById(R.id.et_code);
        requestCodeView = findViewById(R.id.tv_request_code);
        nationalCodeView = findViewById(R.id.tv_national_code);
        loadingView = findViewById(R.id.loading_view);
        View.OnClickListener clickListener = new LoginByCodeClickListener(this);
        for (int id : new int[]{R.id.tv_left, R.id.iv_clear_account, R.id.tv_request_code, R.id.btn_login,
                R.id.tv_national_code}) {
            findViewById(id).setOnClickListener(clickListener);
        }
        nationalCodeView.setText("+" + nationalCode);
        SwipeBackManager.getHelper(this).setInterceptor(new LoginByCodeChecker(this));
        AccountManager.getInstance().addAccountListener(this, new LoginByCodeActivityFinisher(this));
    }

    @Override
    public void onDestroy() {
        // Drops every pending countdown step, so none runs against a destroyed screen.
        countdownHandler.removeCallbacksAndMessages(null);
        AccountManager.getInstance().removeAccountListener(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the current code unchanged.
        if (requestCode == REQUEST_NATIONAL_CODE && resultCode == RESULT_OK && data != null) {
            nationalCode = data.getStringExtra(NationalCodeActivity.EXTRA_CODE);
            nationalCodeView.setText("+" + nationalCode);
        }
    }

    public static EditText getAccountInput(LoginByCodeActivity activity) {
        return activity.accountInput;
    }

    public static View getLoadingView(LoginByCodeActivity activity) {
        return activity.loadingView;
    }

    public static Handler getCountdownHandler(LoginByCodeActivity activity) {
        return activity.countdownHandler;
    }

    public static LoginStateCallback getLoginCallback(LoginByCodeActivity activity) {
        return activity.loginCallback;
    }

    public static String getNationalCode(LoginByCodeActivity activity) {
        return activity.nationalCode;
    }

    /**
     * Shows the seconds left before a new code may be requested; at zero the button is free again.
     */
    public static void updateCountdown(LoginByCodeActivity activity, int seconds) {
        // Example: updateCountdown(activity, 60) disables the button, shows 60 and posts a
        // CountdownTask carrying 60 for one second later. A call with 0 or less enables the button
        // and restores its normal text.
        if (seconds > 0) {
            activity.requestCodeView.setEnabled(false);
            activity.requestCodeView.setText(activity.getString(R.string.login_code_countdown, seconds));
            // Every call with a positive count posts one more delayed task.
            activity.countdownHandler.postDelayed(new CountdownTask(activity, seconds), 1000);
        } else {
            activity.requestCodeView.setEnabled(true);
            activity.requestCodeView.setText(R.string.login_request_code);
        }
    }

    public static void onRequestCodeClick(LoginByCodeActivity activity) {
        String phone = activity.accountInput.getText().toString().trim();
        if (phone.isEmpty()) {
            ToastUtils.show(activity, activity.getString(R.string.login_phone_empty));
            return;
        }
        // CodeRequestCallback receives the result; the countdown below starts no matter what it
        // reports.
        LoginCredentialsHandler.requestCode(phone, activity.nationalCode, new CodeRequestCallback(activity));
        // The button is disabled right after the request, which blocks a repeat press during the
        // countdown.
        updateCountdown(activity, COUNTDOWN_SECONDS);
    }

    public static void onLoginClick(LoginByCodeActivity activity) {
        String phone = activity.accountInput.getText().toString().trim();
        String code = activity.codeInput.getText().toString().trim();
        // Called before validation, so the callback sees the phone even if the login stops below.
        activity.loginCallback.onAccountEntered(phone);
        if (phone.isEmpty()) {
            ToastUtils.show(activity, activity.getString(R.string.login_phone_empty));
            return;
        }
        if (code.isEmpty()) {
            ToastUtils.show(activity, activity.getString(R.string.login_code_empty));
            return;
        }
        // Both fields are trimmed, and each empty-field check returns before loading shows.
        activity.loginCallback.showLoading();
        activity.loginCallback.onCredentialsEntered(phone, code);
    }
}
