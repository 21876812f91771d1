package com.elnoren.mobile.activity;

import app.account.login.UriLoginParser;
import com.elnoren.mobile.study.account.LoginActivity;
import java.util.Map;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import a.f.n.base.BaseProtectionActivity;
import app.splash.JumpOperation;
import com.elnoren.mobile.MainTabActivity;

/**
 * Opened by a deep link (elnoren://jump?url=...): it opens the main screen and, over it, the
 * page the link names.
 */
public class JumpActivity extends BaseProtectionActivity {

    public static final String PARAM_URL = "url";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new JumpOperation(this).operate();
    }

    public static void doJump(JumpActivity activity) {
        Uri link = activity.getIntent().getData();
        String target = link != null && link.isHierarchical() ? link.getQueryParameter(PARAM_URL) : null;
        Intent main = new Intent(activity, MainTabActivity.class);
        if (link != null && UriLoginParser.isCxstudyLink(link)) {
            // a login link: the login screen over the main screen, its account filled in
            Map<String, String> params = UriLoginParser.parseLoginParams(link);
            Intent login = new Intent(activity, LoginActivity.class);
            if (params != null) {
                login.putExtra(LoginActivity.EXTRA_ACCOUNT, params.get(LoginActivity.EXTRA_ACCOUNT));
            }
            activity.startActivities(new Intent[]{main, login});
        } else if (target == null || target.isEmpty()) {
            activity.startActivity(main);
        } else {
            activity.startActivities(new Intent[]{main, new Intent(Intent.ACTION_VIEW, Uri.parse(target))});
        }
        activity.finish();
    }
}
