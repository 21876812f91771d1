/*
 * Shows one user's name, school and phone. onCreate binds the three text views, then asks
 * ProfileRepository for the profile of the user named by the extras, passing the signed-in
 * account's puid first. The answer goes to a LoginInfoObserver tied to this activity, and
 * showProfile copies a loaded UserProfile into the views.
 */
package com.elnoren.mobile.login.ui;

import android.os.Bundle;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;
import app.login.account.LoginInfoObserver;
import app.profile.api.ProfileRepository;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.UserProfile;
import com.elnoren.study.account.AccountManager;

/**
 * A person's info: the user named by the extras "uid" and "puid".
 */
public class LoginInfoActivity extends BaseProtectionActivity implements CToolbar.OnActionClickListener {
    private TextView nameView;
    private TextView schoolView;
    private TextView phoneView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_info);
        CToolbar toolbar = findViewById(R.id.topBar);
        toolbar.setOnActionClickListener(this);
        nameView = findViewById(R.id.tv_name);
        schoolView = findViewById(R.id.tv_school);
        phoneView = findViewById(R.id.tv_phone);
        String uid = getIntent().getStringExtra("uid");
        String puid = getIntent().getStringExtra("puid");
        // Missing extras reach the repository as null, because getStringExtra returns null for an
        // absent key.
        new ProfileRepository().getUserProfile(AccountManager.getInstance().getAccount().getPuid(), puid, uid)
                .observe(this, new LoginInfoObserver(this));
    }

    @Override
    public void onActionClick(CToolbar toolbar, android.view.View view) {
        // Only the left toolbar action closes the screen; any other action is ignored.
        if (view == toolbar.getLeftAction()) {
            finish();
        }
    }

    /**
     * Needs onCreate to have run, because the views are read from fields that onCreate sets.
     */
    public static void showProfile(LoginInfoActivity activity, UserProfile profile) {
        activity.nameView.setText(profile.getName());
        activity.schoolView.setText(profile.getSchoolname());
        activity.phoneView.setText(profile.getPhone());
    }
}
