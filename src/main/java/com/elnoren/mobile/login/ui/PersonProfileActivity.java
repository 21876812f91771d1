package com.elnoren.mobile.login.ui;

import android.os.Bundle;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;

import com.elnoren.mobile.group.UserProfile;
import com.elnoren.study.account.AccountManager;

/**
 * The signed-in user's card (the profile part's screen; here the name and the invitation code
 * of the profile handed in as "qrcodeinfo", or the account's name).
 */
public class PersonProfileActivity extends BaseProtectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserProfile profile = (UserProfile) getIntent().getSerializableExtra("qrcodeinfo");
        TextView card = new TextView(this);
        card.setText(profile != null ? profile.getName() + "\n" + profile.getInviteCode()
                : AccountManager.getInstance().getAccount().getName());
        setContentView(card);
    }
}
