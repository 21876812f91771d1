package com.elnoren.mobile.resource;

import android.content.Context;
import android.content.Intent;

import a.f.n.base.BaseProtectionActivity;

/**
 * The user's resource library (the resource part's screen).
 */
public class ResSubjectActivity extends BaseProtectionActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ResSubjectActivity.class));
    }
}
