/*
 * Shows the mail settings screen: the account label gets the login name of the session's current
 * ServerInfo, and tapping the accounts row opens DeleteAccountActivity.
 */
package com.elnoren.email.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.elnoren.email.R;
import com.elnoren.email.bean.ServerInfo;

import a.f.n.base.BaseProtectionActivity;
import app.email.data.SessionManager;

/** Mail settings: the signed-in account and the way to the account list. */
public class SettingActivity extends BaseProtectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_setting);
        // SessionManager returns null when no account is signed in, and the label then gets an
        // empty string instead of failing on the null.
        ServerInfo info = SessionManager.getInstance().getServerInfo();
        ((TextView) findViewById(R.id.setting_account)).setText(info == null ? "" : info.getLoginName());
        findViewById(R.id.setting_accounts).setOnClickListener(v -> startActivity(new Intent(this, DeleteAccountActivity.class)));
    }
}
