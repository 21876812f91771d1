/*
 * On a submit tap, reads the trimmed name and, if it is not empty, sends it with the account's
 * puid to the profile repository. The answer goes to a result observer from another package, bound
 * to this activity. That observer can read the name back through getUserName.
 */
package com.elnoren.mobile.login.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import a.f.n.base.BaseProtectionActivity;
import app.login.account.UserNameResultObserver;
import app.profile.api.ProfileRepository;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The account's real name, sent to the user service and then kept on the account.
 */
public class CompleteUserNameActivity extends BaseProtectionActivity implements View.OnClickListener {
    private EditText nameInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_user_name);
        nameInput = findViewById(R.id.et_user_name);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An empty or all-space name does nothing: no request and no message.
        if (getUserName(this).isEmpty()) {
            return;
        }
        Map<String, String> options = new HashMap<>();
        options.put("puid", AccountManager.getInstance().getAccount().getPuid());
        options.put("name", getUserName(this));
        new ProfileRepository().updateUser(options).observe(this, new UserNameResultObserver(this));
    }

    public static String getUserName(CompleteUserNameActivity activity) {
        // Trimmed, so leading and trailing spaces never reach the service.
        return activity.nameInput.getText().toString().trim();
    }
}
