package com.elnoren.mobile.misavio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The group a student is moved to (class, course, group, userId in the extras); it returns
 * "userId". The screen belongs to the teacher-course part A; only its opener is written here.
 */
public class ClassManageChooseGroupActivity extends AppCompatActivity {

    public static void startForResult(Activity activity, Bundle args, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ClassManageChooseGroupActivity.class).putExtras(args),
                requestCode);
    }
}
