package com.elnoren.study.contacts.ui;

import android.app.Activity;
import android.content.Intent;

import a.f.n.base.BaseProtectionActivity;

/**
 * The friend-validation screen of the contacts part (a plain empty screen until that part lands):
 * opened for the person's puid, to ask (validate) or to answer.
 */
public class ValidateFriendActivity extends BaseProtectionActivity {

    public static void startForResult(Activity activity, int requestCode, String uid, String puid, boolean validate) {
        startForResult(activity, requestCode, puid, validate);
    }

    public static void startForResult(Activity activity, int requestCode, String puid, boolean validate) {
        Intent intent = new Intent(activity, ValidateFriendActivity.class);
        intent.putExtra("puid", puid);
        intent.putExtra("validate", validate);
        activity.startActivityForResult(intent, requestCode);
    }
}
